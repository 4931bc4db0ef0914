/*
 * Checks the argument list Unity engine descriptors build from an EngineStartConfig. The command
 * helper lays out the leading part every case shares: executable as type@Linux, receptionist
 * address and port, engine type and id, and protocol-logging flags. Each test then appends what
 * varies, in the order the descriptor emits it. That is optional config flags, link flags, launch
 * flags, log-file flags, a heartbeat timeout, headless flags and extra arguments.
 */
package improbable.unity.fabric.engine

import improbable.fapi.engine.EngineStartConfig
import improbable.fapi.network.{LinkSettings, MultiplexTcpLinkSettings, RakNetLinkSettings, TcpLinkSettings}
import improbable.flagz.Flagz
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UnityWorkerLaunchConfigurationTest {
  /**
   * Empty API hostname and assembly name and a null asset path add no flags. The optional-flags
   * test shows non-empty values do.
   */
  private val config = EngineStartConfig("proj", "localhost", "engine-1", "", null, "", RakNetLinkSettings())

  private def command(engineType: String, logging: String, maxBytes: String, rest: String*): Seq[String] =
    Seq(s"$engineType@Linux", "+appName", "proj", "+receptionistIp", "localhost", "+receptionistPort", "7777",
      "+engineType", engineType, "+engineId", "engine-1", "+useInternalIpForBridge", "true",
      "+protocolLoggingOnStartup", logging, "+protocolLogMaxFileBytes", maxBytes) ++ rest

  /**
   * The log-file placeholder is expected literally, so the descriptor passes it through
   * unexpanded.
   */
  private val logFile = Seq("-logfile", "${IMPROBABLE_LOG_FILE}", "+protocolLogPrefix", "${IMPROBABLE_LOG_FILE}-protocol")
  private val headless = Seq("-batchmode", "-nographics")
  private val rakNet = Seq("+linkProtocol", "RakNet")

  @Test def fsimStartCommand(): Unit = {
    // Descriptors without GUI end with -batchmode -nographics. The GUI one below omits them and
    // takes its logging values from its constructor.
    assertEquals(command("UnityFSim", "false", "104857600", rakNet ++ logFile ++ headless: _*),
      DownloadableFSimEngineDescriptorWithoutGui.startCommand(config))
    assertEquals(command("UnityFSim", "true", "10", rakNet ++ logFile: _*),
      DownloadableFSimEngineDescriptor(withGui = true, withProtocolLogging = true, protocolLogMaxBytes = 10).startCommand(config))
  }

  @Test def clientStartCommand(): Unit =
    assertEquals(command("UnityClient", "false", "104857600", rakNet ++ logFile ++ headless: _*),
      DownloadableClientEngineDescriptor(withGui = false).startCommand(config))

  @Test def linkFlagsFollowTheLinkSettings(): Unit = {
    def linkFlags(linkSettings: LinkSettings) =
      DownloadableFSimEngineDescriptorWithoutGui.startCommand(config.copy(linkSettings = linkSettings))
    // Plain TCP gives just the protocol name. Multiplexed TCP also passes its level, here 3.
    assertEquals(command("UnityFSim", "false", "104857600", Seq("+linkProtocol", "Tcp") ++ logFile ++ headless: _*),
      linkFlags(TcpLinkSettings))
    assertEquals(command("UnityFSim", "false", "104857600",
      Seq("+linkProtocol", "Tcp", "+multiplexLevel", "3") ++ logFile ++ headless: _*), linkFlags(MultiplexTcpLinkSettings(3)))
    // An unrecognised kind is logged and gets no link flags.
    assertEquals(command("UnityFSim", "false", "104857600", logFile ++ headless: _*), linkFlags(new LinkSettings {}))
  }

  @Test def optionalFlagsAndExtraArgs(): Unit = {
    // The expected command has no headless flags, and extraArgs come last, after the log-file
    // flags.
    val descriptor = new DownloadableUnityEngineDescriptor("UnityFSim", 20, true, false, extraArgs = Seq("-x", "y")) {}
    // Non-empty API hostname, asset path and assembly name each add a flag, placed ahead of the
    // link flags.
    assertEquals(command("UnityFSim", "false", "104857600", Seq("+infraServicesUrl", "api", "+localAssetDatabasePath", "assets",
      "+assemblyName", "asm") ++ rakNet ++ logFile ++ Seq("-x", "y"): _*),
      descriptor.startCommand(config.copy(apiHostname = "api", localAssetPath = "assets", assemblyName = "asm")))
  }

  @Test def launchFlags(): Unit = {
    def withFlags(flags: String*) = {
      // The flags are static fields, so each call changes what every later start command contains.
      Flagz.parse(flags, classOf[UnityWorkerLaunchConfiguration])
      DownloadableFSimEngineDescriptor(withGui = true).startCommand(config)
    }
    try {
      // A logger config adds +loggerConfig right after the link flags. A heartbeat timeout of 0
      // adds +raknetHeartbeatTimeout at the very end.
      assertEquals(command("UnityFSim", "false", "104857600", rakNet ++ Seq("+loggerConfig", "log.xml") ++ logFile ++
        Seq("+raknetHeartbeatTimeout", "0"): _*),
        withFlags("--unity_logger_config=log.xml", "--unity_raknet_heartbeat_timeout_ms=0"))
    } finally {
      // Resetting to an empty logger config and a -1 timeout checks that both then add nothing. It
      // also restores the state for other tests.
      assertEquals(command("UnityFSim", "false", "104857600", rakNet ++ logFile: _*),
        withFlags("--unity_logger_config=", "--unity_raknet_heartbeat_timeout_ms=-1"))
    }
  }
}
