/*
 * Declares a stateless singleton object with no members of its own.
 */
package com.dailymotion.vvstory.player

object DailymotionPlayerPool
