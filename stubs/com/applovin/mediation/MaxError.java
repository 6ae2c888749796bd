// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): why a load failed; the plug-in only logs it.
package com.applovin.mediation;

/**
 * Declares no members here, unlike the SDK's MaxError, which offers getCode and getMessage.
 */
public interface MaxError
{
}
