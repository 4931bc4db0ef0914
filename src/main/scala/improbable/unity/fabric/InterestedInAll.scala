/*
 * Gives every entity one fixed radial interest, built with 2, and never returns None.
 */
package improbable.unity.fabric

import improbable.fapi.bridge.{EngineEntity, EntityInterestPolicy, InterestType, RadialInterest}

case class InterestedInAll() extends EntityInterestPolicy {
  override def interestTypeFor(entity: EngineEntity): Option[InterestType] = Some(new RadialInterest(2))
}
