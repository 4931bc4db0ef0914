/*
 * Holds the string names of six engine platforms as constants, giving one shared spelling for each
 * name.
 */
package improbable.unity.fabric.engine

/**
  * Names of the known engine platforms.
  */
object EnginePlatform {
  val UNITY_FSIM_ENGINE = "UnityFSim"
  val UNITY_CLIENT_ENGINE = "UnityClient"
  val SNAPPY_CPP_CLIENT_ENGINE = "SnappyCppClient"
  val UNITY_ANDROID_CLIENT_ENGINE = "UnityAndroidClient"
  val JAVASCRIPT_ENGINE = "JavaScript"
  val MIDI_ENGINE = "MidiEngine"
}
