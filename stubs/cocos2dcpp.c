/*
 * Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x engine and game code), which
 * is not rebuilt here. It holds the one native method the Java code calls: addTicket keeps the
 * player's ticket total and logs each grant to logcat through android.util.Log.
 */
#include <jni.h>
#include <stdio.h>

static int ticket_total = 0;

JNIEXPORT void JNICALL Java_com_branevan_majika_story_mizuho_MajikaStory_addTicket(JNIEnv *env, jobject self, jint num)
{
	char message[64];
	jclass log;
	ticket_total += num;
	snprintf(message, sizeof message, "addTicket: %d granted, total %d", (int) num, ticket_total);
	log = (*env)->FindClass(env, "android/util/Log");
	(*env)->CallStaticIntMethod(env, log, (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I"),
		(*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, message));
}
