// Stand-in for the game-server runtime's API (not served by any registry): engines, how they start,
// and the constraints they satisfy.
package improbable.fapi.engine

import improbable.fapi.network.LinkSettings
import improbable.papi.engine.EngineConstraint
import improbable.platform.runtime.WorkerAttributeProto.WorkerAttributeSet

case class EngineStartConfig(
  projectName: String,
  receptionistIp: String,
  engineId: String,
  apiHostname: String,
  localAssetPath: String,
  assemblyName: String,
  linkSettings: LinkSettings
)

trait EngineDescriptor {
  def enginePlatform: String

  def startCommand(config: EngineStartConfig): Seq[String]
}

trait DownloadableEngineDescriptor extends EngineDescriptor

trait ConstraintToEngineDescriptorResolver {
  def getEngineDescriptorForConstraint(engineConstraint: EngineConstraint): Option[EngineDescriptor]
}

trait EngineConstraintSatisfier

class ProtoEngineConstraintSatisfier(val proto: WorkerAttributeSet) extends EngineConstraintSatisfier
