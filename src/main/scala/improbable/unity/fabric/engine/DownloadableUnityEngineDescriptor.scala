/*
 * Builds launch command lines for Unity-based downloadable workers. The concrete descriptors fix
 * the platform and a fixed update rate of 20. The shared base class hands an EngineStartConfig,
 * these settings and an executable path for the current operating system to
 * UnityWorkerLaunchConfiguration.
 */
package improbable.unity.fabric.engine

import improbable.OperatingSystem.{ Linux, Mac, Windows }
import improbable.OperatingSystemUtil
import improbable.fapi.engine.DownloadableEngineDescriptor
import improbable.fapi.engine.EngineStartConfig

/**
 * Ready-made simulation preset with no GUI and no protocol logging; its log cap, 100 * 1024 * 1024
 * = 104,857,600 bytes, equals the default.
 */
object DownloadableFSimEngineDescriptorWithoutGui
  extends DownloadableFSimEngineDescriptor(false, false, protocolLogMaxBytes = 100 * 1024 * 1024)

case class DownloadableFSimEngineDescriptor(
  withGui: Boolean,
  withProtocolLogging: Boolean = false,
  protocolLogMaxBytes: Int = 100 * 1024 * 1024
) extends DownloadableUnityEngineDescriptor(
  EnginePlatform.UNITY_FSIM_ENGINE,
  fixedUpdateRate = 20,
  withGui = withGui,
  withProtocolLogging = withProtocolLogging,
  protocolLogMaxBytes = protocolLogMaxBytes
)

case class DownloadableClientEngineDescriptor(
  withGui: Boolean,
  withProtocolLogging: Boolean = false,
  protocolLogMaxBytes: Int = 100 * 1024 * 1024
) extends DownloadableUnityEngineDescriptor(
  EnginePlatform.UNITY_CLIENT_ENGINE,
  fixedUpdateRate = 20,
  withGui = withGui,
  withProtocolLogging = withProtocolLogging,
  protocolLogMaxBytes = protocolLogMaxBytes
)

abstract class DownloadableUnityEngineDescriptor(
  val enginePlatform: String,
  fixedUpdateRate: Int,
  withGui: Boolean,
  withProtocolLogging: Boolean,
  protocolLogMaxBytes: Int = 100 * 1024 * 1024,
  extraArgs: Seq[String] = Seq.empty
) extends DownloadableEngineDescriptor {

  import scala.collection.JavaConversions._

  override def startCommand(config: EngineStartConfig): Seq[String] = {
    // The launcher takes the extra arguments as an array, and JavaConversions turns its returned
    // list back into a Scala indexed sequence.
    new UnityWorkerLaunchConfiguration().getStartCommandWithArgs(
      config,
      enginePlatform,
      withGui,
      withProtocolLogging,
      protocolLogMaxBytes,
      makeExecutablePath,
      extraArgs.toArray
    ).toIndexedSeq
  }

  // Path of the worker executable inside the unpacked engine, per operating system.
  private def makeExecutablePath: String = {
    val operatingSystem = OperatingSystemUtil.currentOperatingSystem()
    // The platform and the operating system are joined with "@". On Mac this name is nested inside
    // an app bundle, and on Windows ".exe" is appended.
    val executableName = s"$enginePlatform@$operatingSystem"
    operatingSystem match {
      case Linux => executableName
      case Mac => s"$executableName.app/Contents/MacOS/$executableName"
      case Windows => s"$executableName.exe"
    }
  }
}
