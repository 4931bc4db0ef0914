/*
 * Defines public physics and visual worker attributes and wraps each in a set built from that one
 * attribute.
 */
package improbable.unity

import improbable.papi.engine.EngineConstraints.{makeAttribute, makeAttributeSet}
import improbable.platform.runtime.WorkerAttributeProto.{WorkerAttribute, WorkerAttributeSet}

package object fabric {
  final val PHYSICS_WORKER: WorkerAttribute = makeAttribute("physics")
  final val VISUAL_WORKER: WorkerAttribute = makeAttribute("visual")

  /**
   * Package-private, so only fabric code builds requirements from them, as both engine constraint
   * objects do.
   */
  private[fabric] val PHYSICS_WORKER_ATTRIBUTE_SET: WorkerAttributeSet = makeAttributeSet(PHYSICS_WORKER)
  private[fabric] val VISUAL_WORKER_ATTRIBUTE_SET: WorkerAttributeSet = makeAttributeSet(VISUAL_WORKER)
}
