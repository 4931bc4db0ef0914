// Stand-in for the game-server runtime's API (not served by any registry): the operating systems
// it knows. A Java enum, since UnityWorkerLaunchConfiguration switches on it.
package improbable;

public enum OperatingSystem {
    Windows, Mac, Linux
}
