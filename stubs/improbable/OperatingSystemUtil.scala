// Stand-in for the game-server runtime's API (not served by any registry).
package improbable

object OperatingSystemUtil {
  // Read from the JVM's os.name; any system that is neither Windows nor Mac counts as Linux.
  def currentOperatingSystem(): OperatingSystem = {
    val name = System.getProperty("os.name").toLowerCase
    if (name.startsWith("windows")) OperatingSystem.Windows
    else if (name.startsWith("mac")) OperatingSystem.Mac
    else OperatingSystem.Linux
  }
}
