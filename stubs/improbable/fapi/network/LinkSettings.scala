// Stand-in for the game-server runtime's API (not served by any registry): how a worker links to
// its bridge.
package improbable.fapi.network

trait LinkSettings

case class RakNetLinkSettings() extends LinkSettings

case object TcpLinkSettings extends LinkSettings

case class MultiplexTcpLinkSettings(multiplexLevel: Int) extends LinkSettings
