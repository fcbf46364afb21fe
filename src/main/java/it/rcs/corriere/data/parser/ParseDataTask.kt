package it.rcs.corriere.data.parser

import android.os.AsyncTask

class ParseDataTask<C>(
        private val mListener: OnParseTaskListener<C>?,
) : AsyncTask<String, Void, C>() {
    interface OnParseTaskListener<C> {
        /**
         * @param data
         * @return object resulted from parsing data.
         */
        fun parseJson(data: String): C

        /**
         * @param result object resulted from parseJson method.
         */
        fun onFinish(result: C)
    }

    override fun doInBackground(vararg strings: String): C {
        // Parsing runs off the main thread, and only the first string is parsed.
        return mListener!!.parseJson(strings[0])
    }

    override fun onPostExecute(result: C) {
        super.onPostExecute(result)
        // Delivered on the main thread. A null listener drops the result.
        mListener?.onFinish(result)
    }
}
