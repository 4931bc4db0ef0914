/*
 * Resolves bridge settings for an engine type. One fixed settings bundle is registered under the
 * Unity FSim engine platform key, so looking up any other engine type yields None.
 */
package improbable.unity.fabric.bridge

import improbable.fapi.bridge.{BridgeSettings, BridgeSettingsResolver, MetricsEngineLoadPolicy, PerEntityOrderedStateUpdateQos}
import improbable.fapi.network.RakNetLinkSettings
import improbable.unity.fabric.AuthoritativeEntityOnly
import improbable.unity.fabric.engine.EnginePlatform
import improbable.unity.fabric.satisfiers.SatisfyPhysics

object UnityFSimBridgeSettings extends BridgeSettingsResolver {
  private val FSIM_ENGINE_BRIDGE_SETTINGS = BridgeSettings(
    FSimAssetContextDiscriminator(),
    RakNetLinkSettings(),
    EnginePlatform.UNITY_FSIM_ENGINE,
    SatisfyPhysics,
    AuthoritativeEntityOnly(),
    MetricsEngineLoadPolicy,
    PerEntityOrderedStateUpdateQos
  )

  private val bridgeSettings: Map[String, BridgeSettings] = Map(
    EnginePlatform.UNITY_FSIM_ENGINE -> FSIM_ENGINE_BRIDGE_SETTINGS
  )

  /**
   * The metadata argument is ignored, and only an exact match of engineType against the map key
   * returns the settings.
   */
  override def engineTypeToBridgeSettings(engineType: String, metadata: String): Option[BridgeSettings] = {
    bridgeSettings.get(engineType)
  }
}
