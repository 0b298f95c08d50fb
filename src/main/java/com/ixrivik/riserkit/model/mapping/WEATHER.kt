/*
 * Links each weather constant to its lowercase condition string.
 */
package com.ixrivik.riserkit.model.mapping

enum class WEATHER(val condition: String) {
	SUN("sun"),
	SUNCLOUD("suncloud"),
	CLOUD("cloud"),
	RAIN("rain"),
	WIND("wind"),
	SNOW("snow"),
	MOON("moon"),
	MOONCLOUD("mooncloud"),
	FOG("fog");

	companion object {
		/**
		 * Linear scan using exact, case-sensitive matching: "rain" gives RAIN, while "Rain" or an
		 * unknown value gives null.
		 */
		fun findFromString(condition: String) : WEATHER? {
			values().forEach {
				if (it.condition == condition) return it
			}
			return null
		}
	}
}
