// Stand-in for the AppC Cloud plug-in's Cocos2d-x activity: the plug-in's service is not rebuilt,
// so it adds nothing to the engine's activity.
package net.app_c.cloud.plugin.c2dx;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppCCloudActivity extends Cocos2dxActivity {
}
