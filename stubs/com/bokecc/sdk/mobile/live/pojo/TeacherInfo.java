// Stand-in for the CC live-viewer SDK's TeacherInfo (data the room sends); the app only passes it on.
package com.bokecc.sdk.mobile.live.pojo;

public class TeacherInfo {
}
