// Stand-in for the game-server runtime's API (not served by any registry): engine constraints,
// which say what worker attributes an engine must have.
package improbable.papi.engine

import improbable.platform.runtime.WorkerAttributeProto.{WorkerAttribute, WorkerAttributeSet, WorkerRequirementSet}

trait EngineConstraint

class ProtoEngineConstraint(val proto: WorkerRequirementSet) extends EngineConstraint

object ProtoEngineConstraint {
  def unapply(constraint: ProtoEngineConstraint): Option[WorkerRequirementSet] = Some(constraint.proto)
}

object EngineConstraints {
  def makeAttribute(name: String): WorkerAttribute = WorkerAttribute(name)

  def makeAttributeSet(attributes: WorkerAttribute*): WorkerAttributeSet = WorkerAttributeSet(attributes.toList)

  def makeAttributeSet(names: String*)(implicit d: DummyImplicit): WorkerAttributeSet =
    makeAttributeSet(names.map(makeAttribute): _*)

  val emptyAttributeSet: WorkerAttributeSet = WorkerAttributeSet(Nil)

  def makeRequirementSet(attributeSets: WorkerAttributeSet*): WorkerRequirementSet = WorkerRequirementSet(attributeSets.toList)
}
