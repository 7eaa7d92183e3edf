/*
 * Shows a single web page inside a list, with a progress bar that tracks loading. The adapter
 * always reports one item and binds the constructor's URL through ViewHolder.update. update
 * configures the WebView, starts the load and attaches two clients. The Chrome client feeds load
 * progress into the bar, while the page client shows and resets the bar when a page starts and
 * hides it when the page finishes.
 */
package com.evdanix.posters.adapters

import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.posters.R

class PosterWebAdapter(private val url: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.poster_item_web, null)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.update(url)
        }
    }

    override fun getItemCount(): Int {
        // Exactly one row, so onBindViewHolder only ever binds position 0 with the same url.
        return 1
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        private val webView = itemView.findViewById<WebView>(R.id.web_view)
        private val processBar = itemView.findViewById<ProgressBar>(R.id.poster_web_progress)

        /**
         * Each bind repeats the whole setup and the loadUrl call, so rebinding the row reloads the
         * page.
         */
        fun update(url: String) {
            webView.settings.apply {
                javaScriptEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                useWideViewPort = true
                // Pages are fetched from the network each time instead of from the WebView cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true
                domStorageEnabled = true
                // mixedContentMode exists only from Lollipop on, hence the guard; compatibility
                // mode lets a secure page load some insecure content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            webView.loadUrl(url)
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    processBar.progress = newProgress
                }
            }
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    processBar.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Showing and zeroing the bar here restarts it for each new page load in this
                    // view, even after an earlier finished load has hidden it.
                    processBar.visibility = View.VISIBLE
                    processBar.progress = 0
                }
            }
        }

    }

}
