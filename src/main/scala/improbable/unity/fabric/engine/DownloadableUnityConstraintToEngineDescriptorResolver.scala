/*
 * Resolves an engine constraint to a downloadable FSim engine descriptor with the GUI off, taking
 * its protocol-logging settings from a UnityProtocolLogConfig. The config either holds fixed
 * constructor values or reads command-line flags through ScalaFlagz. The companion object binds
 * the resolver to the flag-backed config. A physics constraint matches whether it is given
 * directly or in proto form.
 */
package improbable.unity.fabric.engine

import improbable.fapi.engine.{ConstraintToEngineDescriptorResolver, EngineDescriptor}
import improbable.flagz.{Flag, FlagContainer, FlagInfo, ScalaFlagz}
import improbable.papi.engine.{EngineConstraint, ProtoEngineConstraint}
import improbable.unity.fabric.PhysicsEngineConstraint

trait UnityProtocolLogConfig {
  def shouldUseProtocolLogging: Boolean
  def protocolLogMaxBytes: Int
}

class PredefinedUnityProtocolLogConfig(override val shouldUseProtocolLogging: Boolean, override val protocolLogMaxBytes: Int) extends UnityProtocolLogConfig

object FlagzUnityProtocolLogConfig extends UnityProtocolLogConfig with FlagContainer {
  @FlagInfo(
    name = "protocol_logging_enabled",
    help = "turn protocol logging on for FSims"
  )
  final val protocolLoggingOn: Flag[java.lang.Boolean] = ScalaFlagz.valueOf(false)

  @FlagInfo(
    name = "protocol_log_max_bytes",
    help = "a new protocol log file is created once a file goes over this size"
  )
  /**
   * Default is 100 * 1024 * 1024 = 104,857,600 bytes.
   */
  final val protocolLogMaxBytesFlag: Flag[java.lang.Integer] = ScalaFlagz.valueOf(100 * 1024 * 1024) // 100MiB

  /**
   * Reads the flag on every call, so each resolved descriptor carries the flag value at the moment
   * of resolution.
   */
  final override def shouldUseProtocolLogging: Boolean = protocolLoggingOn.get()

  override def protocolLogMaxBytes: Int = protocolLogMaxBytesFlag.get()
}

class DownloadableUnityConstraintToEngineDescriptorResolver(logConfig: UnityProtocolLogConfig) extends ConstraintToEngineDescriptorResolver {
  override def getEngineDescriptorForConstraint(engineConstraint: EngineConstraint): Option[EngineDescriptor] = {
    engineConstraint match {
      case PhysicsEngineConstraint =>
        Some(DownloadableFSimEngineDescriptor(
          withGui = false,
          withProtocolLogging = logConfig.shouldUseProtocolLogging,
          protocolLogMaxBytes = logConfig.protocolLogMaxBytes)
        )
      // A wrapped proto constraint matches only when it equals the physics constraint's proto
      // form, and it gets the same descriptor as the direct case.
      case ProtoEngineConstraint(constraint) if constraint == PhysicsEngineConstraint.proto =>
        Some(DownloadableFSimEngineDescriptor(
          withGui = false,
          withProtocolLogging = logConfig.shouldUseProtocolLogging,
          protocolLogMaxBytes = logConfig.protocolLogMaxBytes)
        )
      // Any other constraint yields None rather than failing.
      case _ => None
    }
  }
}

object DownloadableUnityConstraintToEngineDescriptorResolver extends DownloadableUnityConstraintToEngineDescriptorResolver(FlagzUnityProtocolLogConfig)
