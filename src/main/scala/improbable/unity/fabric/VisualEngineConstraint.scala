/*
 * Engine constraint that requires workers with the visual attribute set.
 */
package improbable.unity.fabric

import improbable.papi.engine.{EngineConstraints, ProtoEngineConstraint}

case object VisualEngineConstraint extends ProtoEngineConstraint(EngineConstraints.makeRequirementSet(VISUAL_WORKER_ATTRIBUTE_SET))
