/*
 * Captures ArrayList<GameInfo> as a runtime type so Gson can build GameInfo elements.
 */
package com.hello.guoguo.catalog;

import com.google.gson.reflect.TypeToken;
import com.hello.guoguo.db.domain.GameInfo;

import java.util.ArrayList;

class GameInfoTypeToken extends TypeToken<ArrayList<GameInfo>> {

	GameInfoTypeToken() {
	}
}
