/*
 * Merges several engine constraint satisfiers into one proto-based satisfier whose attribute set
 * holds the attribute names of every input, in argument order.
 */
package improbable.unity.fabric.satisfiers

import improbable.fapi.engine.{EngineConstraintSatisfier, ProtoEngineConstraintSatisfier}
import improbable.papi.engine.EngineConstraints

import scala.collection.JavaConverters._

object AggregateSatisfiers {
  def apply(satisfiers: EngineConstraintSatisfier*): EngineConstraintSatisfier = {
    mergeSatisfiers(satisfiers:_*)
  }

  // Combines the worker attributes of all given satisfiers; each one is expected to be proto-based.
  private def mergeSatisfiers(satisfiers: EngineConstraintSatisfier*): EngineConstraintSatisfier = {
    // Any satisfier that is not proto-based makes this cast throw ClassCastException. Only
    // attribute names are carried over, and duplicates pass through as given.
    val protoSatisfiers = satisfiers.map(s => s.asInstanceOf[ProtoEngineConstraintSatisfier])
    val attributeSets = protoSatisfiers.map(s => s.proto)
    val attributes = attributeSets.flatMap(attributeSet => attributeSet.getAttributeList.asScala)
    val attributeNames = attributes.map(_.getName)
    new ProtoEngineConstraintSatisfier(EngineConstraints.makeAttributeSet(attributeNames:_*))
  }
}
