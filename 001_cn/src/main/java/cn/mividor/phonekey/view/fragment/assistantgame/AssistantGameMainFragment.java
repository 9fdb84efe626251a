/*
 * Runs the game-helper home screen: a picture carousel, a set of helper shortcuts inside the
 * WenDaoAssistanGame view, and a paged list of dynamic items, all inside one vertical scroll view.
 * onCreateView inflates the layout, creates an AssistantGamePresenter, finds the views, attaches
 * listeners, registers a screen-lock receiver and then asks the presenter for data. The presenter
 * drives the screen back through the IAssistantGameMainFragment callbacks (the show... and
 * startTo... methods). Click handlers store clickCode, clickUrl and clickTitleName in fields
 * before calling the presenter, which can read them through the matching getters. Child screens
 * are pushed through the parent FragmentContentMain, downloads are handed to DownloadServer, and a
 * statistics timer is paused and resumed with the fragment's lifecycle and with the screen state.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.HotActivitiesBean;
import cn.mividor.phonekey.bean.NewDynamicBean;
import cn.mividor.phonekey.business.gamehelper.wdacerlock.WenDaoAcerLockFragment;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.AssistantGamePresenter;
import cn.mividor.phonekey.ui.adapter.NewDynamicAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.listener.LockScreenListener;
import cn.mividor.phonekey.ui.listener.ScrollViewListener;
import cn.mividor.phonekey.ui.receiver.LockScreenBroadcastReceiver;
import cn.mividor.phonekey.ui.server.DownloadServer;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.GyWebViewFragment;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceQksFragment;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumActivity;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumFragment;
import cn.mividor.phonekey.view.fragment.assistantgame.gamelog.SelectAccountAndServerFragment;
import cn.mividor.phonekey.view.interfaces.IAssistantGameMainFragment;
import cn.mividor.phonekey.view.widget.GyRelativeLayout;
import cn.mividor.phonekey.view.widget.assistantgame.PollPicturesPagerAdapter;
import cn.mividor.phonekey.view.widget.assistantgame.VerticalScrollView;
import cn.mividor.phonekey.view.widget.assistantgame.WenDaoAssistanGame;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssistantGameMainFragment extends BaseFragment
		implements IAssistantGameMainFragment {
	/**
	 * Root of the inflated layout. Every findViewById in initView goes through it, so initView can
	 * only run after inflation in onCreateView.
	 */
	private View view;
	private AssistantGamePresenter presenter;
	/**
	 * Created and registered in initLockScreen and unregistered in onDestroy, using the same
	 * context both times.
	 */
	LockScreenBroadcastReceiver lockScreenBroadcastReceiver;

	// 轮播图
	private ViewPager mVpPollPictures;
	// 助手功能
	private LinearLayout llAddItem;
	LinearLayout llCloseViewText;
	private TextView tvRetract;
	private GyRelativeLayout rlClassicXms;
	private GyRelativeLayout rlAddItem;
	private GyRelativeLayout rlWenDaoXms;
	// 动态
	private RecyclerView mRecyclerView;
	private LinearLayout llMoreView;
	private LinearLayout llMoreTwoView;
	LinearLayout rlayout;
	private RelativeLayout rlDynamicOneView;
	private RelativeLayout rlDynamicTwoView;
	private FrameLayout flGoTop;
	private LinearLayout llHotActivities;
	private LinearLayout llRootViewPager;
	NewDynamicAdapter recycleAdapter;
	private VerticalScrollView mScrollView;
	/**
	 * Scroll offset in pixels at which the pinned dynamic header replaces the in-flow one. It is
	 * set from rlayout's bottom on each layout pass and moved by 100dp when the extra helper row
	 * is expanded or collapsed.
	 */
	private int searchLayoutTop;
	/**
	 * Exclusive end index of the dynamic items handed out so far. dynamicData advances it, and
	 * onScrollBottom passes it back as the next start index.
	 */
	private int dynamicIndex;
	/**
	 * Code of the last clicked helper item, returned by getClickViewCode. Each handler sets it
	 * before calling personUploadClickLog.
	 */
	private String clickCode;
	/**
	 * Set by showMoreDynamicUrl. While it is empty, both "more" links ignore clicks.
	 */
	private String moreDynamicUrl;
	// 点击跳转的链接及标题
	private String clickUrl;
	private String clickTitleName;
	// 问道助手游戏
	private WenDaoAssistanGame wenDaoAssistanGame;
	private TextView tvNoMorePrompt;
	/**
	 * Source list that onScrollBottom pages through with dynamicData.
	 */
	private List<NewDynamicBean.DynamicBean> newDynamicData;

	public AssistantGameMainFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated with no parent, and the same view is returned at the end of this
		// method.
		view = inflater.inflate(R.layout.fragment_assistant, null);
		// The presenter must exist before initEvent, because every listener attached there calls
		// into it.
		presenter = new AssistantGamePresenter(this, context);
		initView();
		initEvent();
		initScrollView();
		initLockScreen();
		// Runs last because presenter callbacks such as showPollPictureData use views that
		// initView has already found.
		presenter.programInitData();
		return view;
	}

	/**
	 * 锁屏广播
	 */
	private void initLockScreen() {
		// When the screen turns off, the statistics timer is paused. When the user unlocks, it is
		// resumed, in step with onPause and onResume.
		lockScreenBroadcastReceiver = new LockScreenBroadcastReceiver(
				new LockScreenListener() {

					@Override
					public void onUserPresent() {
						LogUtil.i("onUserPresent");
						StatisticsDataUtils.continueTime();
					}

					@Override
					public void onScreenOff() {
						LogUtil.i("onScreenOff");
						StatisticsDataUtils.pauseTimer();
					}
				});
		IntentFilter lockScreenfilter = new IntentFilter();
		lockScreenfilter.addAction(Intent.ACTION_SCREEN_OFF);
		lockScreenfilter.addAction(Intent.ACTION_SCREEN_ON);
		lockScreenfilter.addAction(Intent.ACTION_USER_PRESENT);
		// Registered on the context rather than on the fragment, so onDestroy must unregister it
		// on that same context.
		context.registerReceiver(lockScreenBroadcastReceiver, lockScreenfilter);
	}

	private void initView() {
		wenDaoAssistanGame = (WenDaoAssistanGame) view
				.findViewById(R.id.ag_wendao);

		mVpPollPictures = (ViewPager) view.findViewById(R.id.vp_poll_pictures);

		llAddItem = (LinearLayout) view.findViewById(R.id.ll_add_item);
		tvRetract = (TextView) view.findViewById(R.id.tv_retract);
		llCloseViewText = (LinearLayout) view
				.findViewById(R.id.ll_close_text_view);
		rlAddItem = (GyRelativeLayout) view
				.findViewById(R.id.rl_assistant_action8);
		rlWenDaoXms = (GyRelativeLayout) view
				.findViewById(R.id.rl_assistant_action9);
		rlClassicXms = (GyRelativeLayout) view
				.findViewById(R.id.rl_assistant_action12);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		llMoreView = (LinearLayout) view.findViewById(R.id.ll_more);
		llMoreTwoView = (LinearLayout) view.findViewById(R.id.ll_more_two);

		mScrollView = (VerticalScrollView) view.findViewById(R.id.scroll_view);
		rlDynamicOneView = (RelativeLayout) view
				.findViewById(R.id.rl_dynamic_one);
		rlDynamicTwoView = (RelativeLayout) view
				.findViewById(R.id.rl_dynamic_two);

		rlayout = (LinearLayout) view.findViewById(R.id.rlayout);
		flGoTop = (FrameLayout) view.findViewById(R.id.fl_back_top);
		llHotActivities = (LinearLayout) view
				.findViewById(R.id.ll_hot_activities);
		tvNoMorePrompt = (TextView) view.findViewById(R.id.tv_nomore);

		llRootViewPager = (LinearLayout) view.findViewById(R.id.ll_root_viewpager);
	}

	public void initScrollView() {
		mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The threshold is the bottom edge of rlayout inside the scroll content,
						// so the pinned header appears once that block has scrolled past the top.
						searchLayoutTop = rlayout.getBottom();
					}
				});
		mScrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(int scrollY) {
				// If rlayout's bottom is 800px, scrollY 800 shows the pinned rlDynamicOneView and
				// the back-to-top button, while scrollY 799 shows the in-flow rlDynamicTwoView.
				// INVISIBLE keeps the header's space, so the swap does not shift the content.
				if (scrollY >= searchLayoutTop) {
					rlDynamicTwoView.setVisibility(View.INVISIBLE);
					rlDynamicOneView.setVisibility(View.VISIBLE);
					flGoTop.setVisibility(View.VISIBLE);
				} else {
					rlDynamicOneView.setVisibility(View.INVISIBLE);
					rlDynamicTwoView.setVisibility(View.VISIBLE);
					flGoTop.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScrollBottom() {
				// On reaching the bottom, the next page is requested starting at dynamicIndex,
				// which dynamicData then moves forward. Nothing happens until an adapter exists.
				if (recycleAdapter != null) {
					recycleAdapter.setDatas(dynamicData(newDynamicData,
							dynamicIndex));
					recycleAdapter.notifyItemChanged(dynamicIndex);
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// The toolbar title is set on every start, so it is restored when the user returns from a
		// pushed child screen.
		initGyToolbar(context.getText(R.string.title_gamehelper).toString());
	}

	private void initEvent() {
		llMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both "more" links behave the same way. clickUrl and clickTitleName are set
				// before the click is logged, so getClickUrl and getClickTitleName report this
				// click.
				if (TextUtils.isEmpty(moreDynamicUrl))
					return;
				clickUrl = moreDynamicUrl;
				clickTitleName = "";
				presenter.personItemViewClickLog("MoreAppTopic");
				startFragmentPutUrl(moreDynamicUrl);
			}
		});
		llMoreTwoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(moreDynamicUrl))
					return;
				clickTitleName = "";
				clickUrl = moreDynamicUrl;
				presenter.personItemViewClickLog("MoreAppTopic");
				startFragmentPutUrl(moreDynamicUrl);
			}
		});
		wenDaoAssistanGame.getSelfClosureBean().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each helper handler follows the same order: set clickCode, upload the
						// click log (which uses getClickViewCode), then start the action.
						clickCode = "selfClose";
						presenter.personUploadClickLog();
						presenter.personSelfClosure();
					}
				});
		wenDaoAssistanGame.getWenDaoAcerLock().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCode = "wdAcerLock";
						presenter.personUploadClickLog();
						presenter.personWenDaoAcerLock();
					}
				});
		wenDaoAssistanGame.getQbzBean().setClickListenr(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCode = "qbz";
				presenter.personUploadClickLog();
				presenter.personStartToApp(1);
			}
		});
		wenDaoAssistanGame.getSelfReleaseBean().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCode = "serlfRelease";
						presenter.personUploadClickLog();
						presenter.personSelfRelease();
					}
				});
		wenDaoAssistanGame
				.getModifyGamePasswordBean()
				.setClickListenr(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								clickCode = "modifyPassoword";
								presenter.personUploadClickLog();
								presenter.personModifyGanmePassword();
								initEvent();
							}
						});
		wenDaoAssistanGame.getPlayerRankList().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCode = "playerRanks";
						presenter.personUploadClickLog();
						presenter.personPlayerRankList();
					}
				});
		wenDaoAssistanGame.getSmsSwitch().setClickListenr(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCode = "smsSwitch";
				presenter.personUploadClickLog();
				presenter.programSmsNotifySwitch();
			}
		});
		wenDaoAssistanGame.getAddItem().setClickListenr(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding the extra row pushes rlayout down, so the header threshold grows by
				// 100dp. At a screen density of 3 that is roughly 300px, so a threshold of 800
				// becomes about 1100.
				searchLayoutTop += ScreenUtil.dip2px(mActivity, 100);
				llAddItem.setVisibility(View.VISIBLE);
				rlAddItem.setVisibility(View.GONE);
				rlWenDaoXms.setVisibility(View.VISIBLE);
				rlClassicXms.setVisibility(View.VISIBLE);
				llCloseViewText.setVisibility(View.VISIBLE);
			}
		});
		wenDaoAssistanGame.getClassicXms().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCode = "jdxms";
						presenter.personUploadClickLog();
						presenter.personStartToApp(4);
					}
				});
		tvRetract.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Subtracts the same 100dp that the expand handler added, so the threshold returns
				// to its collapsed value.
				searchLayoutTop -= ScreenUtil.dip2px(mActivity, 100);
				llAddItem.setVisibility(View.GONE);
				rlAddItem.setVisibility(View.VISIBLE);
				rlWenDaoXms.setVisibility(View.GONE);
				rlClassicXms.setVisibility(View.GONE);
				llCloseViewText.setVisibility(View.GONE);
			}
		});
		wenDaoAssistanGame.getAskDaoBar().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCode = "daokedao";
						presenter.personUploadClickLog();
						presenter.personDaoForum();
					}
				});

		wenDaoAssistanGame.getWendaoWebsite().setClickListenr(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startFragmentWenDaoWebsite();
					}
				});
		flGoTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// After jumping to the top, the header state is set directly instead of waiting
				// for onScrollChanged to report scrollY 0.
				mScrollView.scrollTo(0, 0);
				rlDynamicOneView.setVisibility(View.GONE);
				rlDynamicTwoView.setVisibility(View.VISIBLE);
				flGoTop.setVisibility(View.GONE);
			}
		});
	}

	public void startFragmentWenDaoWebsite() {

	}

	@Override
	public void showSelfReleaseFragment() {
		// Each show... method creates a new child fragment and pushes it through the parent's
		// startForResult. The cast requires this fragment to be hosted inside a
		// FragmentContentMain. This method uses request code 7, while most of the others use 3.
		SelfReleaseFragment selfRelease = new SelfReleaseFragment();
		((FragmentContentMain) getParentFragment()).startForResult(selfRelease, 7);
	}

	@Override
	public void showSelfClosureFragment() {
		SelfClosureFragment selfClosure = new SelfClosureFragment();
		((FragmentContentMain) getParentFragment()).startForResult(
				selfClosure, 3);
	}

	@Override
	public void showGameLogFragment() {
		SelectAccountAndServerFragment selectAccount = new SelectAccountAndServerFragment();
		((FragmentContentMain) getParentFragment()).startForResult(
				selectAccount, 3);
	}

	@Override
	public void showModifyGamePassword() {
		ModifyGamePasswordFragment modify = new ModifyGamePasswordFragment();
		((FragmentContentMain) getParentFragment()).startForResult(modify, 3);
	}

	@Override
	public void showWenDaoAcerLockFragment() {
		WenDaoAcerLockFragment wenDaoAcerLockFragment = new WenDaoAcerLockFragment();
		((FragmentContentMain) getParentFragment()).startForResult(
				wenDaoAcerLockFragment, 3);
	}

	@Override
	public void startToPlayerRankList() {
		PlayerRankListFragment player = new PlayerRankListFragment();
		((FragmentContentMain) getParentFragment()).startForResult(player, 3);
	}

	@Override
	public void showGameActivity() {
		GameActivityFragment gameActivity = new GameActivityFragment();
		((FragmentContentMain) getParentFragment()).startForResult(gameActivity, 3);
	}

	@Override
	public void showStartToForumFragment(String url) {
		// Same arguments as FunctionControl's DKD forum entry.
		Bundle bundle = new Bundle();
		bundle.putString("jumpType", "dkdweb");
		bundle.putString("forumUrl", url);
		// The forum fragment receives jumpType "dkdweb" and the URL as its arguments.
		ForumFragment forumFragment = new ForumFragment();
		forumFragment.setArguments(bundle);
		((FragmentContentMain) getParentFragment()).startForResult(forumFragment, 3);
	}

	@Override
	public void showStartToForumView() {
		startActivity(new Intent(context, ForumActivity.class));
	}

	@Override
	public void showMsgOpenSuccess() {
		// The SMS switch icon shows the switch state. The overloads that take a message also show
		// it as a toast before updating the icon.
		wenDaoAssistanGame.setSmsSwitchBackground(R.mipmap.wendao_msg_on);
	}

	@Override
	public void showMsgOpenSuccess(String message) {
		UIThreadUtil.showToast(context, message);
		wenDaoAssistanGame.setSmsSwitchBackground(R.mipmap.wendao_msg_on);
	}

	@Override
	public void showMsgCloseSuccess() {
		wenDaoAssistanGame.setSmsSwitchBackground(R.mipmap.wendao_msg_off);
	}

	@Override
	public void showMsgCloseSuccess(String message) {
		UIThreadUtil.showToast(context, message);
		wenDaoAssistanGame.setSmsSwitchBackground(R.mipmap.wendao_msg_off);
	}

	@Override
	public void showNotAccountState() {
		// Used when no account is bound: the SMS switch is shown in its default state instead of
		// on or off.
		wenDaoAssistanGame.setDefaultSmsEnable(R.mipmap.wendao_msg_state);
	}

	@Override
	public void showAssistanGameLog() {
		// The guard lets this method act only once. The first call enables the game-log entry and
		// attaches its click handler, and every later call returns here.
		if (wenDaoAssistanGame.isShowGameLog())
			return;
		wenDaoAssistanGame.setShowGameLog(true);
		initEvent();
		wenDaoAssistanGame.getGameLog().setClickListenr(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.e("游戏日志点击了。。。。。。。。。。。。。");
				clickCode = "gameLog";
				presenter.personUploadClickLog();
				presenter.personClickGameLog();
			}
		});

	}

	@Override
	public void startToWdkdbDownloadServer(String downLoadUrl) {
		// The intent carries the source URL, a target path in the app's private files directory,
		// and the notification title, icons, ticker and id. The three download methods differ only
		// in these values. This one and the jdxms download both use notifyid 1, while the qbz
		// download uses 0.
		Intent downLoadServer = new Intent(context,
				DownloadServer.class);
		downLoadServer.putExtra("downloadurl", downLoadUrl);
		downLoadServer.putExtra("fileurl",
				context.getFilesDir() + File.separator
						+ "wdkdb.apk");
		downLoadServer.putExtra(
				"title",
				getResources().getString(R.string.dialog_text_download_gcxms));
		downLoadServer.putExtra("imagesmail",
				R.drawable.wendao_app);
		downLoadServer
				.putExtra("imagebig", R.drawable.wendao_app);
		downLoadServer.putExtra(
				"ticker",
				getResources().getString(
						R.string.txt_text_ticker_gcxms));
		downLoadServer.putExtra("notifyid", 1);
		context.startService(downLoadServer);
	}

	@Override
	public void showAddAccountDialog() {
		// "Not now" only closes the dialog. "Add" opens AccountBoundActivity with request code 6,
		// and its result comes back through onActivityResult.
		final MaterialDialog addAccountDialog = new MaterialDialog(
				context);
		addAccountDialog.setTitle(R.string.dialog_text_add_account);
		addAccountDialog.setNegativeButton(R.string.dialog_text_temporarily_not_add, new OnClickListener() {

			@Override
			public void onClick(View v) {
				addAccountDialog.dismiss();
			}
		});
		addAccountDialog.setPositiveButton(R.string.dialog_text_add, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						AccountBoundActivity.class);
				intent.putExtra("isJumpAccountBind", true);
				startActivityForResult(intent, 6);
				addAccountDialog.dismiss();
			}
		});
		addAccountDialog.show();
	}

	@Override
	public void showDownLoadDialog(final int downLoadType, int title, int Content) {
		// Confirming closes the dialog, then requests READ_EXTERNAL_STORAGE. Once permission is
		// granted, the download starts at once on Wi-Fi. Otherwise a prompt asks first, and only
		// its onSuccess starts the download.
		final MaterialDialog dialog = new MaterialDialog(context, title, Content);
		dialog.setNegativeButton(R.string.dialog_text_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(R.string.dialog_text_ensure, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SoulPermission.getInstance().checkAndRequestPermission(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						new CheckRequestPermissionListener() {
							@Override
							public void onPermissionOk(Permission permission) {
								if (!DeviceUtil.isWifiConnected(context)) {
									UIThreadUtil.showDontWifiPromptDialog(context, new PhoneKeyListener() {
										@Override
										public void onSuccess(Object o) {
											presenter.personDownAppUrl(downLoadType);
										}

										@Override
										public void onFail(Object o) {

										}
									});
								} else {
									presenter.personDownAppUrl(downLoadType);
								}
							}

							@Override
							public void onPermissionDenied(Permission permission) {
								// If permission is denied, only a toast is shown and no download
								// is started.
								Toast.makeText(context,"请先打开权限",Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
		dialog.show();
	}

	@Override
	public void startToQbzDownloadServer(String downLoadUrl) {
		Intent downLoadServer = new Intent(context, DownloadServer.class);
		downLoadServer.putExtra("downloadurl", downLoadUrl);
		downLoadServer.putExtra("fileurl", context.getFilesDir()
				+ File.separator + "qbz1.apk");
		downLoadServer.putExtra("title", context.getResources().
				getString(R.string.dialog_text_download_qbz));
		downLoadServer.putExtra("imagesmail",
				R.mipmap.wendao_qbz);
		downLoadServer.putExtra("imagebig", R.mipmap.wendao_qbz);
		downLoadServer.putExtra("ticker", getResources().
				getString(R.string.txt_text_ticker_qbz));
		// The qbz download uses notification id 0, separate from the id 1 used by the other two
		// downloads.
		downLoadServer.putExtra("notifyid", 0);
		context.startService(downLoadServer);
	}

	@Override
	public void showErrorText(String message) {
		UIThreadUtil.showToast(context, message);
	}

	@Override
	public void showPollPictureData(final List<HotActivitiesBean.HotDataBean> pollPictures) {
		PollPicturesPagerAdapter adapter = new PollPicturesPagerAdapter(context, pollPictures);
		adapter.setItemClickListener(new PollPicturesPagerAdapter.OnPagerItemListener() {
			@Override
			public void pagerItemListener(int position, String url) {
				// Pages without a URL do nothing when tapped. Otherwise the URL is stored for the
				// click log and opened in a web view.
				if (TextUtils.isEmpty(url)) return;
				clickUrl = url;
				clickTitleName = "";
				presenter.personItemViewClickLog("HotActivity");
				startFragmentPutUrl(clickUrl);
			}
			@Override
			public void imageCacheManagerError(Exception e) {
				presenter.programUploadExptionLog(e);
			}
		});
		mVpPollPictures.setAdapter(adapter);
		mVpPollPictures.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press and move report a touch to the presenter, and release reports that it
				// ended. Returning false leaves the event to the ViewPager, so swiping still
				// works.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						presenter.programViewPagerIsTouch();
						break;
					case MotionEvent.ACTION_UP:
						presenter.programViewPagerIsUp();
						break;
				}
				return false;
			}
		});
		mVpPollPictures.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// With 4 pictures, position 3 aligns the container to the right and positions 0 to
				// 2 align it to the left. invalidate then redraws it.
				if (position == pollPictures.size() - 1) {
					llRootViewPager.setGravity(Gravity.RIGHT);
				} else {
					llRootViewPager.setGravity(Gravity.LEFT);
				}
				llRootViewPager.invalidate();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void showPollPictureIndex(int index) {
		// Turns to the page chosen by the presenter. getPollPicCurrentIndex reports the current
		// page back to it.
		mVpPollPictures.setCurrentItem(index);
	}

	@Override
	public int getPollPicCurrentIndex() {
		return mVpPollPictures.getCurrentItem();
	}

	@Override
	public String getClickViewCode() {
		return clickCode;
	}

	@Override
	public void showDynamicView(List<NewDynamicBean.DynamicBean> dynamicData) {

	}

	/**
	 * Returns the next page of at most 20 items starting at startIndex, and advances dynamicIndex
	 * to the page end. dataList must not be null because its size is read at once. For example,
	 * with 45 items: start 0 gives items 0 to 19 (index 20); start 20 gives 20 to 39 (index 40);
	 * start 40 gives 40 to 44 (index 45); start 45 gives an empty list and shows the no-more
	 * prompt.
	 */
	public List<NewDynamicBean.DynamicBean> dynamicData(List<NewDynamicBean.DynamicBean> dataList, final int startIndex) {
		LogUtil.i("dataSize : " + dataList.size());
		List<NewDynamicBean.DynamicBean> newData = null;
		int dataSize = dataList.size();
		// All items have been handed out, or the list is empty with start 0. The returned empty
		// list cannot be modified.
		if(startIndex==dataSize){
			tvNoMorePrompt.setVisibility(View.VISIBLE);
			return Collections.emptyList();
		}
		// Lists shorter than one page are returned whole, as the same list object, and are marked
		// as complete.
		if(dataSize<20){
			dynamicIndex = dataSize;
			tvNoMorePrompt.setVisibility(View.VISIBLE);
			newData=dataList;
		}else {
			// The last, partial page. Adding the remaining count gives dataSize only when
			// dynamicIndex equals startIndex, as it does in the call from onScrollBottom. The
			// no-more prompt is not shown until the following call.
			if(dataSize<startIndex+20){
				dynamicIndex +=dataSize-startIndex;
			}else {
				dynamicIndex=startIndex+20;
				tvNoMorePrompt.setVisibility(View.GONE);
			}
			LogUtil.i("dynamicIndex : " + dynamicIndex);
			newData = new ArrayList<>();
			NewDynamicBean.DynamicBean dynamicBean;
			for (int i = startIndex; i < dynamicIndex; i++) {
				// DynamicBean is an inner class, so it needs an enclosing NewDynamicBean instance.
				// Copying the fields gives the caller beans that are separate from those in
				// dataList.
				dynamicBean = new NewDynamicBean().new DynamicBean();
				NewDynamicBean.DynamicBean oldData = dataList.get(i);
				dynamicBean.setPictureUrl(oldData.getPictureUrl());
				dynamicBean.setCode(oldData.getCode());
				dynamicBean.setShowTime(oldData.getShowTime());
				dynamicBean.setTitle(oldData.getTitle());
				dynamicBean.setType(oldData.getType());
				dynamicBean.setUrl(oldData.getUrl());
				newData.add(dynamicBean);
			}
		}
		return newData;
	}

	@Override
	public void showNotShowHotActivitiesView() {
		llHotActivities.setVisibility(View.GONE);
	}

	@Override
	public void showNotShowDynamicView() {
		mRecyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showMoreDynamicUrl(final String moreDynamicUrl) {
		// Stored for the two "more" links in initEvent.
		this.moreDynamicUrl = moreDynamicUrl;
	}

	@Override
	public String getClickUrl() {
		return clickUrl;
	}

	@Override
	public String getClickTitleName() {
		return clickTitleName;
	}

	@Override
	public void startToJdxmsDownloadServer(String downLoadUrl) {
		Intent downLoadServer = new Intent(context,
				DownloadServer.class);
		downLoadServer.putExtra("downloadurl", downLoadUrl);
		downLoadServer.putExtra("fileurl",
				context.getFilesDir() + File.separator
						+ "jdxms1.apk");
		downLoadServer.putExtra("title", getResources()
				.getString(R.string.dialog_text_download_wdxms));
		downLoadServer.putExtra("imagesmail",
				R.mipmap.wendao_classic_xms);
		downLoadServer.putExtra("imagebig",
				R.mipmap.wendao_classic_xms);
		downLoadServer.putExtra("ticker",
				getResources().getString(R.string.txt_text_ticker_wdxms));
		downLoadServer.putExtra("notifyid", 1);
		context.startService(downLoadServer);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtil.i("isVisibleToUser  ::: " + isVisibleToUser);
		// presenter is null until onCreateView has run, so visibility hints that arrive before the
		// views exist are ignored.
		if (isVisibleToUser && presenter != null) {
			// The 100dp is removed only if the row is actually expanded, which keeps the header
			// threshold in step with the expand and collapse handlers.
			if (llAddItem.getVisibility() == View.VISIBLE) {
				searchLayoutTop -= ScreenUtil.dip2px(mActivity, 100);
				llAddItem.setVisibility(View.GONE);
			}
			rlAddItem.setVisibility(View.VISIBLE);
			rlWenDaoXms.setVisibility(View.GONE);
			rlClassicXms.setVisibility(View.GONE);
			llCloseViewText.setVisibility(View.GONE);
			// Each time the page becomes visible, the SMS switch state is refreshed and the page
			// data is reloaded.
			presenter.personSmsSwitchStatus();
			presenter.programInitData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void programjumpToApp(String packegeName, String className) {
		// Without a class name, the package's launcher intent is used. If that intent is null, for
		// example when the app is not installed, nothing starts.
		if (TextUtils.isEmpty(className)) {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packegeName);
			if (intent != null) {
				startActivity(intent);
			}
			return;
		}
		Intent intent = new Intent();
		// An explicit component is started from the context rather than from the fragment.
		// FLAG_ACTIVITY_NEW_TASK is needed when that context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packegeName, className);
		context.startActivity(intent);
	}

	/**
	 * Opens the URL in a GyWebViewFragment, passed as the "webViewUrl" argument and pushed with
	 * request code 3.
	 */
	private void startFragmentPutUrl(final String url) {
		Bundle bundle = new Bundle();
		bundle.putString("webViewUrl", url);
		GyWebViewFragment gyWebViewFragment = new GyWebViewFragment();
		gyWebViewFragment.setArguments(bundle);
		((FragmentContentMain) getParentFragment()).startForResult(gyWebViewFragment, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two result codes are checked independently. 59 pushes ReplaceQksFragment, and 60
		// shows a prompt dialog with the automatic-open text.
		if (resultCode == 59) {
			((FragmentContentMain) getParentFragment()).startForResult(new ReplaceQksFragment(), 0);
		}
		if (resultCode == 60) {
			UIThreadUtil.showPromptJumpDialog(context, context
					.getResources().getText(R.string.dialog_text_automatic_open_qks).toString());
		}
	}

	@Override
	public void onDestroy() {
		// The presenter is shut down first. The receiver is unregistered only if initLockScreen
		// created it.
		presenter.programDestory();
		LogUtil.i("AssistantGame onDestory");
		if (lockScreenBroadcastReceiver != null) {
			context.unregisterReceiver(lockScreenBroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("AssistantGameMain onPause");
		// Resuming clears the statistics time saved by the presenter and restarts the timer.
		// onPause saves the time and pauses the timer, mirroring the screen-off and unlock
		// handling.
		presenter.programDeleteStatisticsTime();
		StatisticsDataUtils.continueTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.programSaveStatisticsTime();
		StatisticsDataUtils.pauseTimer();
	}
}
