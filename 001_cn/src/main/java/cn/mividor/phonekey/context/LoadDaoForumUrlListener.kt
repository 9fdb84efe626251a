/*
 * Turns the forum URL callback into a coroutine result by writing the URL into the bundle and
 * resuming with that bundle.
 */
package cn.mividor.phonekey.context

import android.os.Bundle
import cn.mividor.phonekey.bean.ForumUrlBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadDaoForumUrlListener (private val bundle: Bundle, private val continuation: Continuation<Bundle>):PhoneKeyListener<ForumUrlBean>{
    override fun onSuccess(t: ForumUrlBean?) {
        // A null body or null data falls back to the fixed default, as failure does, so "forumUrl"
        // is always set.
        bundle.putString("forumUrl", t?.data ?: "http://forum.example/apph5.html");
        continuation.resume(bundle)
    }

    override fun onFail(t: ForumUrlBean?) {
        bundle.putString("forumUrl", "http://forum.example/apph5.html");
        continuation.resume(bundle)
    }
}
