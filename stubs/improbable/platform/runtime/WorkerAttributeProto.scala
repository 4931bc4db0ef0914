// Stand-in for the game-server runtime's API (not served by any registry): its worker attribute
// messages, compared by value.
package improbable.platform.runtime

import scala.collection.JavaConverters._

object WorkerAttributeProto {
  case class WorkerAttribute(name: String) {
    def getName: String = name
  }

  case class WorkerAttributeSet(attributes: Seq[WorkerAttribute]) {
    def getAttributeList: java.util.List[WorkerAttribute] = attributes.asJava
  }

  // Satisfied by a worker that has all the attributes of any one of the sets.
  case class WorkerRequirementSet(attributeSets: Seq[WorkerAttributeSet])
}
