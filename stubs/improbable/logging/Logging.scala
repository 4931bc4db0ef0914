// Stand-in for the game-server runtime's API (not served by any registry): hands on to
// java.util.logging.
package improbable.logging

import java.util.logging.Level

class Logger(underlying: java.util.logging.Logger) {
  def error(message: String): Unit = underlying.severe(message)

  def error(message: String, throwable: Throwable): Unit = underlying.log(Level.SEVERE, message, throwable)
}

object Logging {
  def getLogger(cls: Class[_]): Logger = new Logger(java.util.logging.Logger.getLogger(cls.getName))
}
