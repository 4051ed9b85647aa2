/*
 * Shows a product's usage history as a bar chart of per-month values, with a month title, left and
 * right arrows, a grid holding the selected month's entry and a top card. The bars come from the
 * month-to-value map passed in the arguments and are drawn when the view is created. Month titles
 * and cards arrive later through the HistoryDataRequest started in onStart, whose success callback
 * fills mMonthList and mCardListForMonth. One index, mCurrentSelectionMonthIndex, is shared by the
 * arrows, bar taps and the card list. changeMonthName and changeMonthCards must be given the same
 * index so the title, the highlighted bar and the cards stay in step.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.historicaldatascreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.OverviewCardViewHolder;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.OverviewCardsAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C2OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.HistoryUsageDetail;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles arrow clicks, the two history request callbacks and the card click callback, which does
 * nothing on this screen.
 */
public class HistoricalDataFragment extends BaseFragment implements View.OnClickListener,
    HistoryDataRequest.HistoryDataRequestListener, OverviewCardsAdapter.OverviewCardClickListener
{
  /**
   * Bundle keys read in onCreate; GRAPH_VALUE_MAP must hold a serializable Map of month key to
   * numeric string, and the copy keeps that map's iteration order, which sets the bar order.
   */
  public static final String LINK_PATH_SEGMENT = "PATH_SEGMENT";
  public static final String GRAPH_VALUE_MAP = "GRAPH_VALUE_MAP";
  public static final String PRODUCT_IPR_ID = "IPR_ID";
  public static final String PRODUCT_ARTICLE_NO = "ARTICLE_NO";

  private static final String TAG_HISTORICAL_DATA_FRAGMENT = "HistoricalDataFragment";
  private View mRootView;

  @BindView(R.id.historical_data_graph)
  BarChart mBarChart;

  @BindView(R.id.historical_data_left_navigation_img)
  ImageView mLeftArrow;

  @BindView(R.id.historical_data_right_navigation_img)
  ImageView mRightArrow;

  @BindView(R.id.historical_data_month_name)
  TextView mMonthName;

  @BindView(R.id.historical_data_cards_list)
  RecyclerView mCardRecyclerView;

  @BindView(R.id.historical_data_top_card_layout)
  LinearLayout mTopCardLayout;

  private String mLinkPathSegment;

  private OnProductDetailsFragmentInteraction mFragmentInteractionListener;

  /**
   * Used as a bar x position and as an index into mMonthList and mCardListForMonth; onCreate sets
   * it to the last graph entry, and arrows and bar taps move it.
   */
  private int mCurrentSelectionMonthIndex;

  /**
   * Holds one value per month, in the same order as mMonthList, taken from the mapped cards map.
   */
  private ArrayList mCardListForMonth;

  private LinkedHashMap<String, String> mGraphValues;
  private HistoryUsageDetail mHistoryDetailObject;

  private OverviewCardsAdapter mAdapter;
  private List<String> mMonthList;

  private Context mCtx;
  private String mIprId;
  private String mArticleNo;

  public HistoricalDataFragment()
  {
    // required Constructor
  }

  public static HistoricalDataFragment getInstance() {
    return new HistoricalDataFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    mCtx = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mLinkPathSegment = getArguments().getString(LINK_PATH_SEGMENT);
      mGraphValues = new LinkedHashMap<>((Map<String, String>) getArguments().getSerializable(GRAPH_VALUE_MAP));
      mIprId = getArguments().getString(PRODUCT_IPR_ID);
      mArticleNo = getArguments().getString(PRODUCT_ARTICLE_NO);
    }
    // The host activity must implement OnProductDetailsFragmentInteraction; init uses it to set
    // the title and enable up navigation.
    mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
    // With 12 graph entries this starts at 11, the last bar.
    mCurrentSelectionMonthIndex = mGraphValues.size() - 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_historical_data, container, false);
    // Runs on every view creation, so binding, chart setup and listeners are redone each time the
    // view is rebuilt.
    init();

    return mRootView;
  }

  private void init()
  {
    ButterKnife.bind(this, mRootView);

    mFragmentInteractionListener.setScreenTitle(mCtx.getString(R.string.usageHistory_usage_history));
    mFragmentInteractionListener.setHomeUpEnable(true);

    // Two columns; the span lookup asks the adapter for each position, so an item can fill one
    // column or both, and it reads mAdapter, which is assigned only once history data arrives.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mCtx, 2);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
    {
      @Override
      public int getSpanSize(int i)
      {
        return mAdapter.getColumnSpanSize(i);
      }
    });

    mCardRecyclerView.setHasFixedSize(true);
    mCardRecyclerView.setLayoutManager(gridLayoutManager);
    // The chart is built from the argument map before any history data exists; the selection and
    // click handlers check for that.
    renderGraph();
    setViewListener();
  }

  private void setViewListener()
  {
    mLeftArrow.setOnClickListener(this);
    mRightArrow.setOnClickListener(this);
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // A new request starts on every onStart, so returning to the screen fetches again and reruns
    // setViews, which rebuilds the top card and the adapter at the current index.
    HistoryDataRequest usageHistoryRequest = new HistoryDataRequest();
    usageHistoryRequest.getHistoryDetails(mLinkPathSegment, mIprId, mArticleNo, this);
  }

  @Override
  public String getFragmentTag()
  {
    return TAG_HISTORICAL_DATA_FRAGMENT;
  }

  @Override
  public void onClick(View v)
  {
    // Both fields are set together in onHistoryDataSuccess; until then the arrows do nothing.
    if (mMonthList == null || mHistoryDetailObject == null)
    {
      return;
    }
    switch (v.getId())
    {
      case R.id.historical_data_left_navigation_img:
        boolean isLeftClicked = true;

        // mMonthList is only set by onHistoryDataSuccess; arrow clicks before data arrives are
        // ignored above.
        if (mCurrentSelectionMonthIndex > 0)
        {
          mCurrentSelectionMonthIndex--;
          changeMonthName(mCurrentSelectionMonthIndex);
          changeMonthCards(mCurrentSelectionMonthIndex);

          // changeMonthName has already set both arrows; this repeats the first-month case of left
          // disabled, right enabled.
          if (mCurrentSelectionMonthIndex == 0)
          {
            disableView(mLeftArrow, isLeftClicked);
            disableView(mRightArrow, !isLeftClicked);
          }
        }
        break;

      case R.id.historical_data_right_navigation_img:

        // The upper bound comes from the history month count, not the graph size.
        if (mCurrentSelectionMonthIndex < mMonthList.size() - 1)
        {
          mCurrentSelectionMonthIndex++;
          changeMonthName(mCurrentSelectionMonthIndex);
          changeMonthCards(mCurrentSelectionMonthIndex);

          if (mCurrentSelectionMonthIndex == mMonthList.size() - 1)
          {
            disableView(mRightArrow, true);
            disableView(mLeftArrow, false);
          }
        }

        break;
    }
  }

  /**
   * true dims the view to half opacity and disables it; false restores full opacity and enables
   * it, so the flag chooses either way.
   */
  private void disableView(View view, boolean isClicked)
  {
    if (isClicked)
    {
      view.setAlpha(0.5f);
      view.setEnabled(false);
    }
    else
    {
      view.setAlpha(1f);
      view.setEnabled(true);
    }
  }

  @Override
  public void onHistoryDataSuccess(HistoryUsageDetail usageHistoryObject)
  {
    // The result is posted after the request finishes; if the fragment is no longer attached to an
    // activity, the data is dropped.
    if(getActivity() == null)
    {
      return;
    }
    mHistoryDetailObject = usageHistoryObject;
    // Keys and values come from the same LinkedHashMap, so index i in mMonthList and
    // mCardListForMonth refers to the same month.
    mMonthList = new ArrayList(mHistoryDetailObject.getMappedCardsMap().keySet());
    mCardListForMonth = new ArrayList(mHistoryDetailObject.getMappedCardsMap().values());

    setViews();
  }

  /**
   * Order: top card, then the adapter for the current index, then the title, the arrow states and
   * the bar highlight.
   */
  private void setViews() {
    inflateTopCard();
    setInitialMonthMappedCards();
    changeMonthName(mCurrentSelectionMonthIndex);
  }

  /**
   * Starts the grid with a one-item list holding the current month's value; the index comes from
   * the graph map size, so the mapped cards map must have at least that many months.
   */
  private void setInitialMonthMappedCards() {
    LinkedHashMap monthCards = mHistoryDetailObject.getMappedCardsMap();

    List cardsListForMonth = new ArrayList<>(0);

    ArrayList list = new ArrayList(monthCards.values());
    cardsListForMonth.add(list.get(mCurrentSelectionMonthIndex));

    mAdapter = new OverviewCardsAdapter(cardsListForMonth, this, mIprId);
    mCardRecyclerView.setAdapter(mAdapter);
  }

  private void renderGraph()
  {
    XAxis xAxis = mBarChart.getXAxis();
    xAxis.setDrawGridLines(false);
    xAxis.setDrawAxisLine(false);
    xAxis.setAvoidFirstLastClipping(false);
    xAxis.setCenterAxisLabels(false);
    xAxis.setGranularity(1f);

    mBarChart.getAxisLeft().setEnabled(false);
    mBarChart.getAxisRight().setEnabled(false);
    mBarChart.setPinchZoom(false);
    mBarChart.getLegend().setEnabled(false);
    mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    mBarChart.setDrawGridBackground(false);
    mBarChart.setDoubleTapToZoomEnabled(false);
    mBarChart.setScaleEnabled(false);

    YAxis leftYAxis = mBarChart.getAxisLeft();
    leftYAxis.setDrawAxisLine(false);
    leftYAxis.setAxisMinimum(0f);

    YAxis rightYAxis = mBarChart.getAxisRight();
    rightYAxis.setAxisMinimum(0f);

    Description description = mBarChart.getDescription();
    description.setEnabled(false);

    List<String> months = new ArrayList<>(0);
    List<String> values = new ArrayList<>(0);

    ArrayList<BarEntry> graphData = new ArrayList<>(0);

    // Splits the map into parallel lists so that index i gives both a bar's x and its label.
    for (Map.Entry<String, String> entry : mGraphValues.entrySet())
    {
      months.add(entry.getKey());
      values.add(entry.getValue());
    }

    for (int i = 0; i < values.size(); i++)
    {
      // A value that does not parse as a float gets no bar; bar x positions are list indices
      // 0..n-1, which lets the index formatter map them back to month keys.
      try
      {
        graphData.add(new BarEntry(i, Float.parseFloat(values.get(i))));
      }
      catch (NumberFormatException e)
      {
        // leave this index without a bar
      }
    }

    BarDataSet barDataSet = new BarDataSet(graphData, "");
    barDataSet.setColor(getResources().getColor(R.color.colorGrey));
    barDataSet.setHighLightColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    barDataSet.setHighLightAlpha(255);
    barDataSet.setDrawValues(false);
    barDataSet.setHighlightEnabled(true);

    BarData data = new BarData(barDataSet);

    xAxis.setTextColor(Color.WHITE);
    // The label for x value i is months.get(i); the label count asks for one label per month.
    xAxis.setValueFormatter(new IndexAxisValueFormatter(months));
    xAxis.setLabelCount(months.size());

    mBarChart.setData(data);

    mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
    {
      @Override
      public void onValueSelected(Entry e, Highlight h)
      {
        if (mMonthList == null || mHistoryDetailObject == null)
        {
          return;
        }
        // Turns the bar's x back into its month key through the index formatter, then looks that
        // key up in mMonthList. For example, x 2 with months [a, b, c] gives key c, so graph keys
        // and history month keys must match as strings.
        String month = mBarChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), mBarChart.getXAxis());
        mCurrentSelectionMonthIndex = mMonthList.indexOf(month);

        changeMonthName(mCurrentSelectionMonthIndex);
        changeMonthCards(mCurrentSelectionMonthIndex);
      }

      @Override
      public void onNothingSelected()
      {
        // Tapping empty chart space clears the highlight; this re-highlights the current month's
        // bar so one bar stays selected.
        mBarChart.highlightValue(mCurrentSelectionMonthIndex, 0, 0);
      }
    });
  }

  private void inflateTopCard()
  {
    // Cleared first so repeated calls leave a single top card.
    mTopCardLayout.removeAllViews();
    String cardType = mHistoryDetailObject.getTopCard().getCardType();
    View cardView;
    // Only C2 fills its views from the card data; the other types keep their layout defaults, and
    // an unlisted type adds nothing.
    switch (cardType)
    {
      case "C1":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c1, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
      case "C2":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c2, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        C2OverviewCard overviewCard = (C2OverviewCard) mHistoryDetailObject.getTopCard();

        if (!TextUtils.isEmpty(overviewCard.getCardHeader()))
        {
          TextView headerTextView = cardView.findViewById(R.id.cardtype_c2_header_text);
          headerTextView.setText(overviewCard.getCardHeader());
        }

        TextView valueTextView = cardView.findViewById(R.id.cardtype_c2_value_text);
        // Empty main data shows the empty placeholder and leaves the value text unset.
        if (overviewCard.getDisplayMainData().isEmpty())
        {
          cardView.findViewById(R.id.cardtype_c2_empty_view).setVisibility(View.VISIBLE);
        }
        else
        {
          OverviewCardViewHolder.setFormattedText(valueTextView, overviewCard.getDisplayMainData());
        }

        TextView unitTextView = cardView.findViewById(R.id.cardtype_c2_unit_text);
        unitTextView.setText("");
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
      case "C3":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c3, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
      case "C4":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c4, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
      case "C5":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c5, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
      case "C6":
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_overview_c6, null);
        cardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.overview_card_height));
        mTopCardLayout.addView(cardView);
        break;
    }
  }

  @Override
  public void onHistoryDataFailed()
  {
    // The argument graph stays drawn, while the arrows and bar taps do nothing because the history
    // fields stay null.
    hideProgressDialog();
  }

  /**
   * Sets both arrows from mCurrentSelectionMonthIndex rather than from position, because callers
   * pass the same value, and highlights bar x = position in data set 0. With one month, index 0
   * disables both arrows; with three months, index 1 enables both.
   */
  private void changeMonthName(int position)
  {
    mMonthName.setText(mHistoryDetailObject.getMonthTitleMap().get(mMonthList.get(position)));

    if (mCurrentSelectionMonthIndex == 0)
    {
      disableView(mLeftArrow, true);
      disableView(mRightArrow, mMonthList.size() > 1 ? false : true);
    }
    else if (mCurrentSelectionMonthIndex == mMonthList.size() - 1)
    {
      disableView(mRightArrow, true);
      disableView(mLeftArrow, false);
    }
    else
    {
      disableView(mRightArrow, false);
      disableView(mLeftArrow, false);
    }
    mBarChart.highlightValue(position, 0, 0);
  }

  /**
   * Replaces the adapter's list with a one-item list holding that month's value.
   */
  private void changeMonthCards(int position)
  {
    List cardList = new ArrayList<>(0);
    cardList.add(mCardListForMonth.get(position));
    mAdapter.setOverViewCardList(cardList);
  }

  @Override
  public void onCardClicked(OverviewCard overviewCard, RecyclerView.ViewHolder viewHolder)
  {

  }
}
