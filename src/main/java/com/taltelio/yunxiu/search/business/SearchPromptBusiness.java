/*
 * Requests search suggestion words for a keyword with a GET to the suggest-word URL and hands the
 * parsed result to the listener. setArgs encodes the keyword and stores it as the request
 * parameters through setPostParams. onResponseAfterFilter parses the response text with Gson into
 * a Result holding a list of SearchPrompt items.
 */
package com.taltelio.yunxiu.search.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.SearchPrompt;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

/**
 * 搜索词联想词提示词
 */
public class SearchPromptBusiness extends BaseBusiness<Result<List<SearchPrompt>>>{

	/**
	 * The method and URL are fixed here; only the keyword changes between requests.
	 */
	public SearchPromptBusiness(BusinessListener<Result<List<SearchPrompt>>> businessListener) {
		super(Request.Method.GET, ApiUrls.getInstance().getSuggestWordUrl(), businessListener);
	}

	public void setArgs(String keyWord){
		TreeMap<String, String> postParams = new TreeMap<String, String>();
		try {
			// Percent-encodes the keyword as UTF-8, so "a b" becomes "a+b" and non-ASCII
			// characters become %XX sequences; UTF-8 is always supported, and a null keyword makes
			// URLEncoder throw NullPointerException.
			keyWord= URLEncoder.encode(keyWord,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		postParams.put("keywords", keyWord);
		setPostParams(postParams);
	}

	@Override
	protected void onResponseAfterFilter(String content) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds the list
		// elements as SearchPrompt objects rather than generic maps.
		Type type = new TypeToken<Result<List<SearchPrompt>>>(){}.getType();
		Result<List<SearchPrompt>> result = gson.fromJson(content, type);
		// Malformed JSON makes fromJson throw before this line, so the listener is not told of
		// success.
		businessListener.onBusinessSuccess(this, result);
	}

}
