/*
 * Interest policy that gives radial interest only to entities authoritative on the engine; other
 * entities get None.
 */
package improbable.unity.fabric

import improbable.fapi.bridge.{EngineEntity, EntityInterestPolicy, InterestType, RadialInterest}
import improbable.serialization.KryoSerializable

case class AuthoritativeEntityOnly(radius: Int = 2) extends EntityInterestPolicy with KryoSerializable {
  /**
   * Built once per instance, so every authoritative entity shares one RadialInterest, radius 2 by
   * default.
   */
  private val defaultInterestType = Some(new RadialInterest(radius))

  override def interestTypeFor(entity: EngineEntity): Option[InterestType] =
    if (entity.isAuthoritativeOnEngine())
      defaultInterestType
    else
      None
}
