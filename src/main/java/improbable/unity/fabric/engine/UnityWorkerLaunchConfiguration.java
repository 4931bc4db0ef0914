/*
 * Builds the command line, as a list of strings, that starts a Unity worker process from an engine
 * start configuration and process-wide Flagz flags. getStartCommandWithArgs puts the executable
 * path and fixed "+name value" pairs first. It then appends flag groups from the helper methods in
 * a fixed order, and the caller's extra arguments go last. Each optional helper returns an empty
 * list when its value is absent, so that group drops out of the command.
 */
package improbable.unity.fabric.engine;

import improbable.fapi.engine.EngineStartConfig;
import improbable.fapi.network.LinkSettings;
import improbable.fapi.network.MultiplexTcpLinkSettings;
import improbable.fapi.network.RakNetLinkSettings;
import improbable.fapi.network.TcpLinkSettings$;
import improbable.flagz.Flag;
import improbable.flagz.FlagInfo;
import improbable.flagz.Flagz;
import improbable.logging.Logger;
import improbable.logging.Logging;
import improbable.OperatingSystemUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UnityWorkerLaunchConfiguration {
    private static final Logger logger = Logging.getLogger(UnityWorkerLaunchConfiguration.class);

    /**
     * The empty string is the unset value; loggerConfigParameter compares against it and then
     * emits nothing.
     */
    @FlagInfo(name = "unity_logger_config",
      help = "Specify Unity logger config, path relative to theEngines/Unity/Assets/Resources folder.")
    private static final Flag<String> unityLoggerConfig = Flagz.valueOf("");

    /**
     * The default is resolved once, at class load. getEnv receives its fallback already computed,
     * so getDefaultUnityLogDirForSystem runs, and may throw, even when unity.log.dir is set.
     */
    @FlagInfo(name = "unity_log_dir",
      help = "Specify absolute path of Unity log directory.")
    public static final Flag<String> unityLogDir = Flagz.valueOf(getEnv("unity.log.dir", getDefaultUnityLogDirForSystem().toAbsolutePath().toString()));

    /**
     * Sentinel meaning no heartbeat flag is emitted; a user value of -1 therefore behaves exactly
     * like leaving the flag unset.
     */
    private static final long UNITY_RAKNET_HEARTBEAT_TIMEOUT_MS_UNSET = -1;

    @FlagInfo(name = "unity_raknet_heartbeat_timeout_ms",
      help = "Specify RakNet heartbeat timeout on Unity in ms.")
    private static final Flag<Long> unityRaknetHeartbeatTimeoutMs = Flagz.valueOf(UNITY_RAKNET_HEARTBEAT_TIMEOUT_MS_UNSET);

    private final DateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


    /**
     * rootEngineDirectory becomes the first element, the program to run, and unityArgsEscaped are
     * appended verbatim at the very end.
     */
    public List<String> getStartCommandWithArgs(EngineStartConfig startConf, String workerDescription, boolean shouldLaunchWithGui,
        boolean protocolLoggingOnStartup, int protocolLogMaxFileBytes, String rootEngineDirectory, String[] unityArgsEscaped) {

        // The receptionist port is a literal and not read from startConf. Values are turned to
        // text with String.valueOf, e.g. true gives "true" and 1048576 gives "1048576".
        List<String> command = Stream.of(rootEngineDirectory,
          "+appName", startConf.projectName(),
          "+receptionistIp", startConf.receptionistIp(),
          "+receptionistPort", "7777",
          "+engineType", workerDescription,
          "+engineId", startConf.engineId(),
          "+useInternalIpForBridge", "true",
          "+protocolLoggingOnStartup", String.valueOf(protocolLoggingOnStartup),
          "+protocolLogMaxFileBytes", String.valueOf(protocolLogMaxFileBytes)).collect(Collectors.toList());

        // The order of these calls fixes each group's position in the final command.
        command.addAll(getApiHostFlags(startConf));
        command.addAll(getLocalAssetPathFlags(startConf));
        command.addAll(getAssemblyNameFlags(startConf));
        command.addAll(getLinkFlags(startConf.linkSettings()));
        command.addAll(loggerConfigParameter());
        command.addAll(getLogFileFlags());
        command.addAll(getGuiArguments(shouldLaunchWithGui));
        command.addAll(getUnityRaknetHeartbeatTimeoutMsFlag());

        command.addAll(Arrays.asList(unityArgsEscaped));
        return command;
    }

    /**
     * GUI mode adds nothing, while headless mode adds the single-dash Unity switches "-batchmode"
     * and "-nographics".
     */
    private List<String> getGuiArguments(boolean shouldLaunchWithGui) {
        if (shouldLaunchWithGui) {
            return new LinkedList<>();
        }
        return Stream.of("-batchmode", "-nographics").collect(Collectors.toList());
    }

    /**
     * Windows resolves under the LocalAppData environment variable, Mac under the user's home
     * directory, and Linux uses a fixed absolute path. Any other value throws, which surfaces
     * during field initialisation of unityLogDir.
     */
    private static Path getDefaultUnityLogDirForSystem() {
        switch (OperatingSystemUtil.currentOperatingSystem()) {
            case Windows: return Paths.get(System.getenv("LocalAppData"), "Unity");
            case Mac: return Paths.get(System.getProperty("user.home"), "Library/Logs/Unity");
            case Linux: return Paths.get("/improbable/logs/Unity");
            default: throw new RuntimeException("Unsupported operating system: " + OperatingSystemUtil.currentOperatingSystem().toString());
        }
    }

    /**
     * Only a missing variable falls back to orDefault; a variable set to an empty string is
     * returned as the empty string.
     */
    private static String getEnv(String key, String orDefault) {
        return Optional.ofNullable(System.getenv(key)).orElse(orDefault);
    }

    /**
     * Only an exactly empty value counts as unset, so a value of only spaces is still passed as
     * "+loggerConfig".
     */
    private List<String> loggerConfigParameter() {
        if (unityLoggerConfig.get().equals("")) {
            return new LinkedList<>();
        }
        return Stream.of("+loggerConfig", unityLoggerConfig.get()).collect(Collectors.toList());
    }

    /**
     * Joins the engine id and the current local time with a dash, the time written as
     * year-month-day-hour-minute-second.
     */
    private String uniqueEngineDescription(EngineStartConfig startConf) {
        return startConf.engineId() + "-" + timeFormatter.format(new Date());
    }

    /**
     * Checks isDirectory again after creating the directory, so true means the directory really
     * exists. An IOException is logged and reported as false rather than thrown.
     */
    private boolean makeSureDirectoryExists(String dirPath) {
        try {
            Path dir = Paths.get(dirPath);
            if (!Files.isDirectory(dir)) {
                Files.createDirectories(dir);
            }
            return Files.isDirectory(dir);
        } catch (IOException e) {
            logger.error(String.format("Failed to create '%s'", dirPath), e);
            return false;
        }
    }

    /**
     * Multiplexed TCP also passes its level, e.g. level 4 gives "+linkProtocol", "Tcp",
     * "+multiplexLevel", "4". An unknown type is logged and yields no link flags at all.
     */
    private List<String> getLinkFlags(LinkSettings linkSettings) {
        if (linkSettings instanceof RakNetLinkSettings) {
            return Stream.of("+linkProtocol", "RakNet").collect(Collectors.toList());
        } else if (linkSettings instanceof TcpLinkSettings$) {
            return Stream.of("+linkProtocol", "Tcp").collect(Collectors.toList());
        } else if (linkSettings instanceof MultiplexTcpLinkSettings) {
            MultiplexTcpLinkSettings multiplexTcpLinkSettings = (MultiplexTcpLinkSettings) linkSettings;
            return Stream.of("+linkProtocol", "Tcp", "+multiplexLevel", String.valueOf(multiplexTcpLinkSettings.multiplexLevel())).collect(Collectors.toList());
        } else {
            logger.error(String.format("Not setting link flags for unity engine: unrecognised link settings type %s.",
              linkSettings.getClass().getCanonicalName()));
            return new LinkedList<>();
        }
    }

    @Deprecated
    private List<String> getLocalAssetPathFlags(EngineStartConfig startConf) {
        return getFlagIfNotEmpty("+localAssetDatabasePath", startConf.localAssetPath());
    }

    private List<String> getApiHostFlags(EngineStartConfig startConf) {
        return getFlagIfNotEmpty("+infraServicesUrl", startConf.apiHostname());
    }

    private List<String> getAssemblyNameFlags(EngineStartConfig startConf) {
        return getFlagIfNotEmpty("+assemblyName", startConf.assemblyName());
    }

    /**
     * The ${IMPROBABLE_LOG_FILE} placeholders are passed as literal text, since this code does no
     * substitution. The protocol log prefix is that same name followed by "-protocol".
     */
    private List<String> getLogFileFlags() {
        return Stream.of("-logfile", "${IMPROBABLE_LOG_FILE}",
          "+protocolLogPrefix", "${IMPROBABLE_LOG_FILE}-protocol").collect(Collectors.toList());
    }

    /**
     * Shared by the three start-config helpers: a null or empty value gives an empty list, and
     * anything else gives the flag followed by the value.
     */
    private List<String> getFlagIfNotEmpty(String commandLineFlag, String flagValue) {
        if (flagValue == null || flagValue.isEmpty()) {
            return new LinkedList<>();
        }
        return Stream.of(commandLineFlag, flagValue).collect(Collectors.toList());
    }

    /**
     * Every value other than -1, including 0 and other negatives, is passed through, e.g. 5000
     * gives "+raknetHeartbeatTimeout", "5000". The flag is added whatever link protocol is chosen.
     */
    private List<String> getUnityRaknetHeartbeatTimeoutMsFlag() {
        long heartbeatTimeoutMs = unityRaknetHeartbeatTimeoutMs.get();
        if (heartbeatTimeoutMs == UNITY_RAKNET_HEARTBEAT_TIMEOUT_MS_UNSET) {
            return new LinkedList<>();
        }
        return Stream.of("+raknetHeartbeatTimeout", String.valueOf(heartbeatTimeoutMs)).collect(Collectors.toList());
    }
}
