package analytics

import services.JavascriptEvaluator

class AnalyticsTracker {
    // Kept for the tracker's calls to the page.
    private var javascriptEvaluator: JavascriptEvaluator? = null

    fun attachJavascriptEvaluator(evaluator: JavascriptEvaluator) {
        javascriptEvaluator = evaluator
    }
}
