// Stand-in for the Baidu navigation SDK's BNaviEngineManager: holds the engine-init listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
