/*
 * Declares a proto-based constraint satisfier whose attribute set is empty, so it carries no
 * attributes.
 */
package improbable.unity.fabric.satisfiers

import improbable.fapi.engine.ProtoEngineConstraintSatisfier
import improbable.papi.engine.EngineConstraints

object SatisfySpecificEngine extends ProtoEngineConstraintSatisfier(EngineConstraints.emptyAttributeSet)
