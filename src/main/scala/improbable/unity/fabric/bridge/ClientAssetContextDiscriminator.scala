/*
 * Picks each entity's prefab context by engine authority: entities authoritative on this engine
 * get PLAYER, all others DEFAULT.
 */
package improbable.unity.fabric.bridge

import improbable.fapi.bridge.{AssetContextDiscriminator, EngineEntity}
import improbable.unity.asset.PrefabContext

case class ClientAssetContextDiscriminator() extends AssetContextDiscriminator {
  override def assetContextForEntity(entity: EngineEntity): String =
    if (entity.isAuthoritativeOnEngine) PrefabContext.PLAYER else PrefabContext.DEFAULT
}
