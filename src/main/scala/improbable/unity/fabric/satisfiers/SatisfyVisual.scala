/*
 * Declares a proto-based constraint satisfier that carries the visual worker attribute set.
 */
package improbable.unity.fabric.satisfiers

import improbable.fapi.engine.ProtoEngineConstraintSatisfier
import improbable.unity.fabric.VISUAL_WORKER_ATTRIBUTE_SET

object SatisfyVisual extends ProtoEngineConstraintSatisfier(VISUAL_WORKER_ATTRIBUTE_SET)
