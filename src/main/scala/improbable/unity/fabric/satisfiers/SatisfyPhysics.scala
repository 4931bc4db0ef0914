/*
 * Declares a proto-based constraint satisfier that carries the physics worker attribute set.
 */
package improbable.unity.fabric.satisfiers

import improbable.fapi.engine.ProtoEngineConstraintSatisfier
import improbable.unity.fabric.PHYSICS_WORKER_ATTRIBUTE_SET

object SatisfyPhysics extends ProtoEngineConstraintSatisfier(PHYSICS_WORKER_ATTRIBUTE_SET)
