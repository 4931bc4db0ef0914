/*
 * Engine constraint that requires workers with the physics attribute set.
 */
package improbable.unity.fabric

import improbable.papi.engine.{EngineConstraints, ProtoEngineConstraint}

case object PhysicsEngineConstraint extends ProtoEngineConstraint(EngineConstraints.makeRequirementSet(PHYSICS_WORKER_ATTRIBUTE_SET))
