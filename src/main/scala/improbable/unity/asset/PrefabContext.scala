/*
 * String constants naming two prefab contexts, Default and Player.
 */
package improbable.unity.asset

object PrefabContext {
  val DEFAULT = "Default"
  val PLAYER = "Player"
}
