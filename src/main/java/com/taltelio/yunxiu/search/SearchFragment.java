/*
 * Search page: it keeps up to five recent keywords, shows hot keywords or server prompts in one
 * shared list, and opens the shop list for a chosen keyword. onCreate builds the disk storage and
 * the prompts list, and initViews wires the listeners and starts loadHistory in the background.
 * loadHistory reads the saved list and hands off to showHistory on the UI thread, which sets
 * historyLoaded and, if the history is empty, loads hot keywords into prompts. Every chosen
 * keyword, whether typed, from history or from a prompt, goes through saveKeyword and then search.
 * onDestroy writes the history back, or deletes the key when the list is empty, and then closes
 * storage.
 */
package com.taltelio.yunxiu.search;

import com.renrevan.plib.core.ViewUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DiskLruCacheHelper;
import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.SearchPrompt;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.search.helper.DeleteKeywordEvent;
import com.taltelio.yunxiu.search.helper.SearchListAdapter;
import com.taltelio.yunxiu.search.helper.SearchEvent;
import com.taltelio.yunxiu.search.helper.SearchPromptAdapter;
import com.taltelio.yunxiu.search.request.KeywordRequest;
import com.taltelio.yunxiu.search.request.PromptRequest;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.view.IconView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search)
public class SearchFragment extends SFragment{
    //历史搜索列表
    @ViewById
    ListView historyList;
    //提示列表
    @ViewById
    ListView promptList;
    //历史记录列表为空时显示
    @ViewById
    TextView historyEmptyView;
    //关键字输入
    @ViewById
    EditText keywordInput;
    //清除关键字按钮
    @ViewById
    IconView clearIcon;

    /**
     * Shown by promptList whenever prompts is empty.
     */
    @ViewById
    RelativeLayout promptEmptyLayout;

    //历史保存key
    public static final String HISTORY_KEY="search_history";

    //历史适配器
    SearchListAdapter historyAdapter;
    //提示适配器
    SearchPromptAdapter promptAdapter;
    //历史记录存储
    DiskLruCacheHelper storage;

    //关键字历史
    ArrayList<String> searchHistory;

    //搜索提示的关键字
    List<SearchPrompt> prompts;

    PromptRequest promptRequest;
    /**
     * Created on first need in loadKeywords and reused for later sends.
     */
    KeywordRequest keywordRequest;

    /**
     * Cached hot keywords; null or empty makes loadKeywords fetch them from the server.
     */
    List<String> keywords;

    /**
     * Set only in showHistory, once searchHistory and its adapter exist.
     */
    boolean historyLoaded=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage= new DiskLruCacheHelper();
        prompts=new ArrayList<>();
        // The adapter holds this exact list object; later code clears and refills it instead of
        // replacing it, so the adapter sees the changes.
        promptAdapter=new SearchPromptAdapter(prompts);
    }


    @AfterViews
    public void initViews(){
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
        // The footer is added here, before showHistory sets the list's adapter.
        addClearFooter();
        historyList.setEmptyView(historyEmptyView);
        promptList.setAdapter(promptAdapter);
        promptList.setEmptyView(promptEmptyLayout);
        keywordInput.requestFocus();
        ScreenUtils.showSoftInput(keywordInput);
        // Runs in the background per its annotation; searchHistory is null until it finishes.
        loadHistory();
    }

    @Click
    public void goBack() {
        // The keyboard is hidden before leaving so it does not stay open over the previous page.
        ScreenUtils.hideSoftInput(keywordInput);
        PageManager.getInstance().navigateBack(1);
    }

    @Background
    public void loadHistory() {
        Object object= storage.getObject(HISTORY_KEY);
        // The stored object is cast unchecked to ArrayList<String>; a null result, meaning nothing
        // is saved, starts an empty history.
        if(object!=null){
            searchHistory= (ArrayList<String>) object;
        }else{
            searchHistory=new ArrayList<>();
        }
        // showHistory is marked @UiThread, so the adapter is set on the main thread even though
        // this method runs in the background.
        showHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null means loadHistory never finished, so nothing is written and the stored history
        // stays as it was.
        if(searchHistory!=null){
            // An empty list deletes the key rather than storing an empty list, so the next load
            // takes the null branch.
            if(searchHistory.size()>0)
                storage.putObject(HISTORY_KEY,searchHistory);
            else
                storage.delete(HISTORY_KEY);
        }
        // close comes last so the write or delete above uses storage while it is still open.
        storage.close();
    }

    @UiThread
    public void showHistory() {
        // A new adapter wraps the current list; later edits to searchHistory only call
        // notifyDataSetChanged on it.
        historyAdapter = new SearchListAdapter(searchHistory);
        historyList.setAdapter(historyAdapter);
        historyLoaded=true;
        // With no history, hot keywords fill the prompt list instead.
        if(searchHistory.size()==0)
            loadKeywords();
    }

    /**
     * The footer row sits at position searchHistory.size(), which onHistoryItemClick reads as a
     * request to clear the history.
     */
    private void addClearFooter() {
        int height=getResources().getDimensionPixelSize(R.dimen.common_bigbutton_height);
        TextView clearView=new TextView(getActivity());
        clearView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height));
        clearView.setGravity(Gravity.CENTER);
        clearView.setTextColor(getResources().getColor(R.color.subtitle));
        clearView.setText("清除历史记录");
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.common_subtitle_textsize));
        ViewUtils.setBackground(clearView,R.drawable.bg_white_bottomdivider);
        historyList.addFooterView(clearView);
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // Registration with SApplication is paired with the unregister call below.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Removes the first entry equal to the event's keyword; a keyword not in the history changes
     * nothing but still triggers a redraw.
     */
    public void onEvent(DeleteKeywordEvent event) {
        String keyword=event.getKeyword();
        searchHistory.remove(keyword);
        historyAdapter.notifyDataSetChanged();
        //历史记录为空，显示热搜词
        if(searchHistory.size()==0)
            loadKeywords();

    }

    /**
     * Example: with three saved keywords, positions 0 to 2 search those words, and position 3, the
     * footer, clears the history.
     */
    @ItemClick(R.id.historyList)
    public void onHistoryItemClick(int position) {
        //有历史记录时，历史记录条目只有项数个
        if(position<searchHistory.size()) {
            String searchKey = searchHistory.get(position);
            saveKeyword(searchKey);
            search(searchKey);
        }else{
            //清除历史记录
            searchHistory.clear();
            historyAdapter.notifyDataSetChanged();
            // The list was just cleared, so this check always passes and hot keywords are loaded.
            if(searchHistory.size()==0)
                loadKeywords();
        }
    }

    /**
     * Keeps the history newest-first with at most five entries. Example: an existing keyword at
     * index 3 is moved to index 0 and the size stays the same; a new keyword added to five entries
     * makes six, and the oldest, at index 5, is dropped.
     */
    void saveKeyword(String keyword) {
        int index=searchHistory.indexOf(keyword);
        if(index>-1){
            //如果搜索名字存在，则置于顶栏，相当于更新
            searchHistory.add(0,searchHistory.remove(index));
        }else {
            searchHistory.add(0, keyword);
            if (searchHistory.size() == 6) {
                searchHistory.remove(5);
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty keyword does nothing. Otherwise it posts a SearchEvent, records a Umeng
     * event carrying the keyword, and opens ShopListFragment_ with the keyword under the bundle
     * key "keyword".
     */
    final void search(String keyword) {
        if(!TextUtils.isEmpty(keyword)) {
            SApplication.getInstance().postEvent(new SearchEvent(keyword));
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            //友盟统计
            Map<String, String> map=new HashMap<>();
            map.put("keyword", keyword);
            MobclickAgent.onEvent(getActivity(), "searchKeyword",map);
            PageManager.getInstance().openPageWithArgs(ShopListFragment_.class, bundle);
        }
    }

    @ItemClick(R.id.promptList)
    public void onPromptItemClick(SearchPrompt prompt) {
        // The prompt's company name is both saved and searched, so prompts and hot keywords take
        // the same path as typed keywords.
        saveKeyword(prompt.getCompanyName());
        search(prompt.getCompanyName());
    }

    @Click
    public void clearInput() {
        // Text watchers added in initViews are notified of this change as of any other edit.
        keywordInput.setText("");
    }

    /**
     * Fetches hot keywords once and reuses them: the first call sends the request and its callback
     * fills keywords, while later calls with a cached list only redraw.
     */
    private void loadKeywords() {
        if(keywords==null||keywords.size()==0){
            // The empty list is assigned before sending, so showKeywords has a non-null list even
            // if the response carries no data.
            keywords=new ArrayList<>();
            if(keywordRequest==null)
                keywordRequest=new KeywordRequest(new KeywordsCallback(this));
            keywordRequest.send();
        }else{
            showKeywords();
        }
    }

    final void showKeywords(){
        // Clearing first drops any server prompts, so only the keywords remain, each wrapped as a
        // prompt with just its company name set.
        prompts.clear();
        for (String keyword:keywords){
            SearchPrompt prompt=new SearchPrompt();
            prompt.setCompanyName(keyword);
            prompts.add(prompt);
        }
        promptAdapter.notifyDataSetChanged();
    }
}
