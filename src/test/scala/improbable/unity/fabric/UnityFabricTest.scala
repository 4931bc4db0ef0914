/*
 * Checks the pieces a Unity bridge is set up with. Bridge settings come back only for the
 * UnityFSim engine type. Merging satisfiers merges their attribute names. Interest policies and
 * asset-context discriminators answer by whether an entity is authoritative on its engine. The
 * physics and visual constraints each require their own attribute. The tests share two anonymous
 * entities, one authoritative and one not.
 */
package improbable.unity.fabric

import improbable.fapi.bridge.{BridgeSettings, EngineEntity, MetricsEngineLoadPolicy, PerEntityOrderedStateUpdateQos, RadialInterest}
import improbable.fapi.engine.{EngineConstraintSatisfier, ProtoEngineConstraintSatisfier}
import improbable.fapi.network.RakNetLinkSettings
import improbable.unity.fabric.bridge.{ClientAssetContextDiscriminator, FSimAssetContextDiscriminator, UnityFSimBridgeSettings}
import improbable.unity.fabric.satisfiers.{AggregateSatisfiers, SatisfyPhysics, SatisfySpecificEngine, SatisfyVisual}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}
import org.junit.jupiter.api.Test

import scala.collection.JavaConverters._

class UnityFabricTest {
  /**
   * The entity answers only the authority question, which is all the policies and discriminators
   * under test ask of it.
   */
  private def entity(authoritative: Boolean) = new EngineEntity {
    override def isAuthoritativeOnEngine(): Boolean = authoritative
  }
  private val (authoritative, other) = (entity(true), entity(false))

  /**
   * Both calls pass the same metadata, "any", so the engine type alone decides between Some and
   * None.
   */
  @Test def bridgeSettingsForFSimOnly(): Unit = {
    assertEquals(Some(BridgeSettings(FSimAssetContextDiscriminator(), RakNetLinkSettings(), "UnityFSim", SatisfyPhysics,
      AuthoritativeEntityOnly(2), MetricsEngineLoadPolicy, PerEntityOrderedStateUpdateQos)),
      UnityFSimBridgeSettings.engineTypeToBridgeSettings("UnityFSim", "any"))
    assertEquals(None, UnityFSimBridgeSettings.engineTypeToBridgeSettings("UnityClient", "any"))
  }

  @Test def aggregateSatisfiersMergeAttributeNames(): Unit = {
    // SatisfySpecificEngine adds no name, so merging it with physics and visual yields just those
    // two, in order. The cast is needed to reach the merged proto.
    val merged = AggregateSatisfiers(SatisfyPhysics, SatisfyVisual, SatisfySpecificEngine).asInstanceOf[ProtoEngineConstraintSatisfier]
    assertEquals(Seq("physics", "visual"), merged.proto.getAttributeList.asScala.map(_.getName))
    // A satisfier that is not proto-based makes the merge throw ClassCastException rather than
    // being skipped.
    assertThrows(classOf[ClassCastException], () => AggregateSatisfiers(SatisfyPhysics, new EngineConstraintSatisfier {}))
  }

  @Test def interestPolicies(): Unit = {
    // AuthoritativeEntityOnly gives its radius only to authoritative entities. InterestedInAll
    // gives radius 2 even to a non-authoritative one.
    assertEquals(Some(RadialInterest(5)), AuthoritativeEntityOnly(5).interestTypeFor(authoritative))
    assertEquals(None, AuthoritativeEntityOnly(5).interestTypeFor(other))
    assertEquals(Some(RadialInterest(2)), InterestedInAll().interestTypeFor(other))
  }

  @Test def prefabContexts(): Unit = {
    // The client discriminator puts authoritative entities in Player and others in Default. The
    // FSim one answers Default for both.
    assertEquals(Seq("Player", "Default"), Seq(authoritative, other).map(ClientAssetContextDiscriminator().assetContextForEntity))
    assertEquals(Seq("Default", "Default"), Seq(authoritative, other).map(FSimAssetContextDiscriminator().assetContextForEntity))
  }

  @Test def engineConstraintsRequireTheirAttribute(): Unit = {
    // Flattens every attribute set into names, so a single set holding one attribute gives a
    // one-element list.
    def names(constraint: improbable.papi.engine.ProtoEngineConstraint) =
      constraint.proto.attributeSets.flatMap(_.getAttributeList.asScala.map(_.getName))
    assertEquals(Seq("physics"), names(PhysicsEngineConstraint))
    assertEquals(Seq("visual"), names(VisualEngineConstraint))
  }
}
