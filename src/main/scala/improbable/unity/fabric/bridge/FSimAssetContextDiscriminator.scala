/*
 * An asset context discriminator that ignores the entity entirely and always returns the DEFAULT
 * prefab context.
 */
package improbable.unity.fabric.bridge

import improbable.fapi.bridge.{AssetContextDiscriminator, EngineEntity}
import improbable.unity.asset.PrefabContext

case class FSimAssetContextDiscriminator() extends AssetContextDiscriminator {
  override def assetContextForEntity(entity: EngineEntity): String = PrefabContext.DEFAULT
}
