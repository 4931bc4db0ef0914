/*
 * Checks which engine the resolver picks for a constraint. A physics requirement gets a headless
 * FSim descriptor, whose protocol-logging values come from the log config the resolver holds;
 * anything else gets None. The companion object follows the global protocol-log flags, so the test
 * sets them and then restores them.
 */
package improbable.unity.fabric.engine

import improbable.flagz.Flagz
import improbable.papi.engine.{EngineConstraint, ProtoEngineConstraint}
import improbable.papi.engine.EngineConstraints.{makeAttributeSet, makeRequirementSet}
import improbable.unity.fabric.{PhysicsEngineConstraint, VisualEngineConstraint}
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DownloadableUnityConstraintToEngineDescriptorResolverTest {
  private val resolver = DownloadableUnityConstraintToEngineDescriptorResolver

  @Test def physicsConstraintsGetAnFSimWithoutGui(): Unit = {
    assertEquals(Some(DownloadableFSimEngineDescriptorWithoutGui), resolver.getEngineDescriptorForConstraint(PhysicsEngineConstraint))
    // A new instance with the same attribute, so matching goes by the requirement's content and
    // not by identity with PhysicsEngineConstraint.
    val rebuilt = new ProtoEngineConstraint(makeRequirementSet(makeAttributeSet("physics")))
    try {
      // The companion resolver picks up these flag values when resolving, so they show up in the
      // returned descriptor.
      Flagz.parse(Seq("--protocol_logging_enabled=true", "--protocol_log_max_bytes=10"), FlagzUnityProtocolLogConfig)
      assertEquals(Some(DownloadableFSimEngineDescriptor(withGui = false, withProtocolLogging = true, protocolLogMaxBytes = 10)),
        resolver.getEngineDescriptorForConstraint(rebuilt))
    } finally {
      // Resets the flags to the values the first assertion expected, even if the assertion above
      // fails, so later tests see them.
      Flagz.parse(Seq("--protocol_logging_enabled=false", "--protocol_log_max_bytes=104857600"), FlagzUnityProtocolLogConfig)
    }
    // A resolver built with a predefined config takes its logging values from that config, not
    // from the flags.
    assertEquals(Some(DownloadableFSimEngineDescriptor(withGui = false, withProtocolLogging = true, protocolLogMaxBytes = 5)),
      new DownloadableUnityConstraintToEngineDescriptorResolver(new PredefinedUnityProtocolLogConfig(true, 5))
        .getEngineDescriptorForConstraint(PhysicsEngineConstraint))
  }

  @Test def otherConstraintsGetNoEngine(): Unit = {
    assertEquals(None, resolver.getEngineDescriptorForConstraint(VisualEngineConstraint))
    assertEquals(None, resolver.getEngineDescriptorForConstraint(new ProtoEngineConstraint(makeRequirementSet(makeAttributeSet("visual")))))
    // A constraint that is not proto-based also resolves to None.
    assertEquals(None, resolver.getEngineDescriptorForConstraint(new EngineConstraint {}))
  }
}
