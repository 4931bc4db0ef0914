// Stand-in for the game-server runtime's API (not served by any registry): marks what it may
// serialize.
package improbable.serialization

trait KryoSerializable
