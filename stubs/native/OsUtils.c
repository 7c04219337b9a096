/* Stands in for the native OsUtils library of OsUtilsWindows: each entry point hands on to
   the same-named static method of windows.WindowsSystem, which does the work. */
#include <jni.h>

static jclass ws;

#define S "Ljava/lang/String;"
#define E JNIEnv *env, jobject self
#define CAT(a, b) a##b
#define JNAME(sym) CAT(Java_oracle_sysman_assistants_util_OsUtilsWindows_, sym)

/* An entry point: C return type, Call<kind>Method, mangled name, Java name, signature,
   parameters, arguments */
#define ENTRYN(rtype, kind, sym, name, sig, params, ...) \
  JNIEXPORT rtype JNICALL JNAME(sym) params \
  { \
    jmethodID id = (*env)->GetStaticMethodID(env, ws, name, sig); \
    return id ? (*env)->CallStatic##kind##Method(env, ws, id, ##__VA_ARGS__) : 0; \
  }
#define ENTRY(rtype, kind, name, ...) ENTRYN(rtype, kind, name, #name, __VA_ARGS__)

ENTRYN(jobjectArray, Object, enumerateSIDs_1impl, "enumerateSIDs_impl", "(" S ")[" S,
       (E, jstring a), a)
ENTRY(jlong, Long, getTotalPhysicalMemory, "()J", (E))
ENTRY(jlong, Long, getAvailablePhysicalMemory, "()J", (E))
ENTRY(jlong, Long, getFreeDiskSpace, "(" S ")J", (E, jstring a), a)
ENTRY(jobjectArray, Object, getVolumeList, "()[" S, (E))
ENTRY(jstring, Object, getEnvironmentValue, "(" S ")" S, (E, jstring a), a)
ENTRY(jstring, Object, verifyRawDevice, "(" S ")" S, (E, jstring a), a)
ENTRY(jstring, Object, authenticateUserImpl, "(" S S S ")" S,
      (E, jstring a, jstring b, jstring c), a, b, c)
ENTRY(jint, Int, callOradim, "(I[" S ")I", (E, jint a, jobjectArray b), a, b)
ENTRY(jint, Int, getControlfileAtrValue, "(I)I", (E, jint a), a)
ENTRY(jboolean, Boolean, isOSAuthentication, "(" S ")Z", (E, jstring a), a)
ENTRY(jboolean, Boolean, addRegistryEntry, "(" S S S "Z)Z",
      (E, jstring a, jstring b, jstring c, jboolean d), a, b, c, d)
ENTRY(jstring, Object, getRegistryEntry, "(" S S ")" S, (E, jstring a, jstring b), a, b)
ENTRY(jboolean, Boolean, removeRegistryEntry, "(" S S ")Z", (E, jstring a, jstring b), a, b)
ENTRY(jstring, Object, getOracleHomeKeyImpl, "(" S ")" S, (E, jstring a), a)
ENTRY(jstring, Object, getFileVersion, "(" S ")" S, (E, jstring a), a)
ENTRY(jboolean, Boolean, startService, "(" S ")Z", (E, jstring a), a)
ENTRY(jboolean, Boolean, stopService, "(" S ")Z", (E, jstring a), a)
ENTRY(jboolean, Boolean, isServiceStarted, "(" S ")Z", (E, jstring a), a)
ENTRY(jboolean, Boolean, isServiceStopped, "(" S ")Z", (E, jstring a), a)
ENTRY(jboolean, Boolean, isServiceExists, "(" S ")Z", (E, jstring a), a)
ENTRY(jint, Int, setPermissions, "(" S "Z)I", (E, jstring a, jboolean b), a, b)

/* Finds WindowsSystem and lets it prepare (WindowsSystem.onLoad) */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
  JNIEnv *env;
  jclass c;
  (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8);
  c = (*env)->FindClass(env, "windows/WindowsSystem");
  if (c)
  {
    ws = (*env)->NewGlobalRef(env, c);
    (*env)->CallStaticVoidMethod(env, ws, (*env)->GetStaticMethodID(env, ws, "onLoad", "()V"));
  }
  return JNI_VERSION_1_8;
}
