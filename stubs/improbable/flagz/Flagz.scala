// Stand-in for the game-server runtime's API (not served by any registry): command-line flags, set
// by Flagz.parse as the runtime does at its start.
package improbable.flagz

class Flag[T](private var value: T) {
  def get(): T = value

  // The text is read as the type of the flag's value.
  private[flagz] def set(text: String): Unit = value = (value match {
    case _: java.lang.Long => Long.box(text.toLong)
    case _: java.lang.Integer => Int.box(text.toInt)
    case _: java.lang.Boolean => Boolean.box(text.toBoolean)
    case _ => text
  }).asInstanceOf[T]
}

// Marks an object whose @FlagInfo fields hold flags.
trait FlagContainer

object Flagz {
  def valueOf[T](default: T): Flag[T] = new Flag(default)

  /**
   * Sets each --name=value argument onto the @FlagInfo field of that name in the given classes
   * (static fields) and FlagContainer objects; returns the other arguments in their order.
   */
  def parse(args: Seq[String], containers: AnyRef*): Seq[String] = {
    val flags = containers.flatMap { container =>
      val (owner, cls) = container match {
        case c: Class[_] => (null, c)
        case o: FlagContainer => (o, o.getClass)
      }
      cls.getDeclaredFields.filter(_.isAnnotationPresent(classOf[FlagInfo])).map { field =>
        field.setAccessible(true)
        field.getAnnotation(classOf[FlagInfo]).name -> field.get(owner).asInstanceOf[Flag[Any]]
      }
    }.toMap
    val (flagArgs, rest) = args.partition(_.startsWith("--"))
    flagArgs.foreach { arg =>
      arg.stripPrefix("--").split("=", 2) match {
        case Array(name, text) if flags.contains(name) => flags(name).set(text)
        case _ => throw new IllegalArgumentException(s"Unknown flag or no value: $arg")
      }
    }
    rest
  }
}

object ScalaFlagz {
  def valueOf[T](default: T): Flag[T] = Flagz.valueOf(default)
}
