// Example that plays the game-server runtime's part, which can't be had here: it sets the flags from
// its command line, then asks the plug-in for an engine for each worker attribute name given and
// prints what the plug-in answers. The Unity engine is never started: its command is printed.
package improbable.unity.example

import improbable.fapi.bridge.EngineEntity
import improbable.fapi.engine.EngineStartConfig
import improbable.flagz.Flagz
import improbable.papi.engine.EngineConstraints.{makeAttributeSet, makeRequirementSet}
import improbable.papi.engine.ProtoEngineConstraint
import improbable.unity.fabric.bridge.UnityFSimBridgeSettings
import improbable.unity.fabric.engine.{DownloadableUnityConstraintToEngineDescriptorResolver, FlagzUnityProtocolLogConfig, UnityWorkerLaunchConfiguration}

object RuntimeExample {
  // The runtime hands the plug-in its entities; this one holds only what the plug-in asks of them.
  private class Entity(authoritative: Boolean) extends EngineEntity {
    override def isAuthoritativeOnEngine(): Boolean = authoritative
  }

  // Arguments: --name=value flags, then worker attribute names, such as: physics visual
  def main(args: Array[String]): Unit = {
    val attributeNames = Flagz.parse(args, classOf[UnityWorkerLaunchConfiguration], FlagzUnityProtocolLogConfig)
    attributeNames.foreach { name =>
      val constraint = new ProtoEngineConstraint(makeRequirementSet(makeAttributeSet(name)))
      DownloadableUnityConstraintToEngineDescriptorResolver.getEngineDescriptorForConstraint(constraint) match {
        case None => println(s"$name: no engine is offered")
        case Some(descriptor) =>
          UnityFSimBridgeSettings.engineTypeToBridgeSettings(descriptor.enginePlatform, "").foreach { settings =>
            val config = EngineStartConfig("example", "localhost", s"$name-1", "", "", "", settings.linkSettings)
            println(s"$name: $descriptor starts with: ${descriptor.startCommand(config).mkString(" ")}")
            Seq(true, false).foreach { authoritative =>
              val entity = new Entity(authoritative)
              println(s"  entity authoritative on engine: $authoritative, prefab context: " +
                s"${settings.assetContextDiscriminator.assetContextForEntity(entity)}, " +
                s"interest: ${settings.entityInterestPolicy.interestTypeFor(entity)}")
            }
          }
      }
    }
  }
}
