// Stand-in for the game-server runtime's API (not served by any registry): what the bridge between
// the runtime and a worker type is set up with.
package improbable.fapi.bridge

import improbable.fapi.engine.EngineConstraintSatisfier
import improbable.fapi.network.LinkSettings

trait EngineEntity {
  def isAuthoritativeOnEngine(): Boolean
}

trait InterestType

case class RadialInterest(radius: Int) extends InterestType

trait EntityInterestPolicy {
  def interestTypeFor(entity: EngineEntity): Option[InterestType]
}

trait AssetContextDiscriminator {
  def assetContextForEntity(entity: EngineEntity): String
}

case object MetricsEngineLoadPolicy

case object PerEntityOrderedStateUpdateQos

case class BridgeSettings(
  assetContextDiscriminator: AssetContextDiscriminator,
  linkSettings: LinkSettings,
  engineType: String,
  constraintSatisfier: EngineConstraintSatisfier,
  entityInterestPolicy: EntityInterestPolicy,
  engineLoadPolicy: MetricsEngineLoadPolicy.type,
  stateUpdateQos: PerEntityOrderedStateUpdateQos.type
)

trait BridgeSettingsResolver {
  def engineTypeToBridgeSettings(engineType: String, metadata: String): Option[BridgeSettings]
}
