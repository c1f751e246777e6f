/*
 * Shows the WiFi channel in use and runs WiFi scans, using a list, status texts, a progress bar
 * and two buttons. onCreate builds the PlayerViewHolder binding and a BrowserDataHelper scanner,
 * whose primary field is read as the activity and whose secondary field is read as a WifiManager.
 * It then calls updateConnectionInfo and wires the buttons. startScan shows the progress bar,
 * disables its button, registers a ScanResultsReceiver for the system scan-results broadcast and
 * asks WifiManager to scan; the outcome reaches the two ChannelScanCallback objects passed to that
 * receiver. Both startScan and updateConnectionInfo require binding and scanner, which onCreate
 * assigns.
 */
package com.talrinix.browser.ui;

import app.store.BrowserDataHelper;

import callbacks.PermissionResultHandler;

import channels.WifiChannels;

import androidx.core.view.ViewCompat;

import app.transition.ScreenLayoutListener;

import app.ui.PlayerViewHolder;

import app.browser.core.ChannelScanCallback;
import app.browser.core.WifiAnalyzerClickListener;

import wifi.ChannelInfo;
import wifi.ScanResultsReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

public final class WifiChannelAnalyzerActivity extends AppCompatActivity {
	public PlayerViewHolder binding;
	public BrowserDataHelper scanner;
	/**
	 * The dotted gateway address from the last updateConnectionInfo call, or null when DHCP
	 * reports none; it also decides whether playButton is enabled.
	 */
	public String gatewayAddress;
	/**
	 * Registered in a field initializer because registerForActivityResult must be called before
	 * the activity reaches STARTED.
	 */
	public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultHandler(this, 10));

	/**
	 * Without binding and scanner from onCreate, this method throws the uninitialized-property
	 * exception.
	 */
	public final void startScan() {
		PlayerViewHolder playerViewHolder = this.binding;
		if (playerViewHolder != null) {
			((ProgressBar) playerViewHolder.controlsContainer).setVisibility(0);
			PlayerViewHolder playerViewHolder2 = this.binding;
			if (playerViewHolder2 != null) {
				((Button) playerViewHolder2.nextButton).setEnabled(false);
				BrowserDataHelper scannerVar = this.scanner;
				if (scannerVar != null) {
					ChannelScanCallback channelScanCallback = new ChannelScanCallback(this, 0);
					ChannelScanCallback channelScanCallback2 = new ChannelScanCallback(this, 1);
					ScanResultsReceiver scanResultsReceiver = new ScanResultsReceiver(scannerVar, channelScanCallback2, channelScanCallback);
					Context context = (WifiChannelAnalyzerActivity) scannerVar.primary;
					// Registered on the application context before the scan is requested, so a
					// results broadcast that arrives soon after startScan is still received.
					context.getApplicationContext().registerReceiver(scanResultsReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
					boolean started = false;
					try {
						// startScan returns false when the system refuses the request, and any
						// exception is treated the same as false.
						started = ((WifiManager) scannerVar.secondary).startScan();
					} catch (Throwable ignored) {
					}
					// A scan that did not start never delivers results, so drop the receiver and report it.
					if (!started) {
						try {
							context.getApplicationContext().unregisterReceiver(scanResultsReceiver);
						} catch (Throwable ignored) {
						}
						// Reports the failure through channelScanCallback2, the same object handed
						// to the receiver.
						channelScanCallback2.onError("Could not start a WiFi scan (WiFi may be off, or Android is throttling scan requests).");
						return;
					}
					// On success the receiver stays registered, and the outcome arrives later
					// through the callbacks.
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scanner");
				throw null;
			}
		} else {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View inflate = getLayoutInflater().inflate(2131558436, null, false);
		// Tracks which view lookup failed, for the error message below.
		int missingId = 2131361943;
		RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131361943);
		if (recyclerView != null) {
			missingId = 2131361979;
			TextView textView = (TextView) inflate.findViewById(2131361979);
			if (textView != null) {
				missingId = 2131362329;
				Button button = (Button) inflate.findViewById(2131362329);
				if (button != null) {
					missingId = 2131362380;
					TextView textView2 = (TextView) inflate.findViewById(2131362380);
					if (textView2 != null) {
						missingId = 2131362397;
						Button button2 = (Button) inflate.findViewById(2131362397);
						if (button2 != null) {
							missingId = 2131362398;
							ProgressBar progressBar = (ProgressBar) inflate.findViewById(2131362398);
							if (progressBar != null) {
								missingId = 2131362399;
								// This view is checked for presence but is not stored in the
								// binding.
								if (((TextView) inflate.findViewById(2131362399)) != null) {
									missingId = 2131362524;
									Toolbar toolbar = (Toolbar) inflate.findViewById(2131362524);
									if (toolbar != null) {
										LinearLayout linearLayout = (LinearLayout) inflate;
										this.binding = new PlayerViewHolder(linearLayout, recyclerView, textView, button, textView2, button2, progressBar, toolbar);
										setContentView(linearLayout);
										PlayerViewHolder playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										LinearLayout linearLayout2 = (LinearLayout) playerViewHolder.rootView;
										kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
										ScreenLayoutListener insetsListener = new ScreenLayoutListener(5);
										ViewCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
										playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										setSupportActionBar((Toolbar) playerViewHolder.secondaryView);
										androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
										if (actionBar != null) {
											actionBar.setDisplayHomeAsUpEnabled(true);
										}
										playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										((Toolbar) playerViewHolder.secondaryView).setNavigationOnClickListener(new WifiAnalyzerClickListener(this, 0));
										// Created before updateConnectionInfo, which reads scanner
										// and would otherwise throw.
										this.scanner = new BrowserDataHelper(this);
										playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										RecyclerView recyclerView2 = (RecyclerView) playerViewHolder.playerView;
										recyclerView2.setLayoutManager(new LinearLayoutManager(this));
										// Runs before the button listeners are set, so playButton
										// starts enabled only when a gateway is already known.
										updateConnectionInfo();
										playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										((Button) playerViewHolder.nextButton).setOnClickListener(new WifiAnalyzerClickListener(this, 1));
										playerViewHolder = this.binding;
										if (playerViewHolder == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										((Button) playerViewHolder.playButton).setOnClickListener(new WifiAnalyzerClickListener(this, 2));
										return;
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
	}

	/**
	 * Fills the connection text from WifiManager's current connection and sets gatewayAddress from
	 * its DHCP info.
	 */
	public final void updateConnectionInfo() {
		ChannelInfo channelInfoForFrequency;
		BrowserDataHelper scannerVar = this.scanner;
		if (scannerVar != null) {
			WifiInfo wifiInfo = ((WifiManager) scannerVar.secondary).getConnectionInfo();
			// A network id of -1 means no network is connected, so no channel is looked up.
			if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
				channelInfoForFrequency = null;
			} else {
				channelInfoForFrequency = WifiChannels.channelForFrequency(wifiInfo.getFrequency());
			}
			PlayerViewHolder playerViewHolder = this.binding;
			if (playerViewHolder != null) {
				String str;
				// A channel of 0 or less counts as unknown. For example, band text B with channel
				// 36 gives "Currently connected on B channel 36."
				if (channelInfoForFrequency != null && channelInfoForFrequency.channel > 0) {
					str = "Currently connected on " + channelInfoForFrequency.band + " channel " + channelInfoForFrequency.channel + ".";
				} else {
					str = "Not connected to WiFi, or channel info unavailable.";
				}
				((TextView) playerViewHolder.timeText).setText(str);
				BrowserDataHelper scannerVar2 = this.scanner;
				if (scannerVar2 != null) {
					DhcpInfo dhcpInfo = ((WifiManager) scannerVar2.secondary).getDhcpInfo();
					String gateway = null;
					if (dhcpInfo != null) {
						int gatewayBits = dhcpInfo.gateway;
						// The gateway int holds the address bytes lowest first.
						if (gatewayBits != 0) {
							// The & 0xff after each shift keeps one byte and drops sign bits. For
							// example, 0x0101A8C0 gives bytes C0, A8, 01, 01, which print as
							// 192.168.1.1.
							gateway = (gatewayBits & 0xff) + "." + ((gatewayBits >> 8) & 0xff) + "." + ((gatewayBits >> 16) & 0xff) + "." + ((gatewayBits >> 24) & 0xff);
						}
					}
					this.gatewayAddress = gateway;
					playerViewHolder = this.binding;
					if (playerViewHolder != null) {
						((Button) playerViewHolder.playButton).setEnabled(gateway != null);
						return;
					} else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scanner");
					throw null;
				}
			} else {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
		} else {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scanner");
			throw null;
		}
	}
}
