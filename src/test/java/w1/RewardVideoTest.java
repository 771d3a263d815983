/*
 * After login, checks that the reward video is reported available and that showRewardVideo answers
 * JS only after at least five seconds of real time, echoing ad_id with ad_info set to "true".
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class RewardVideoTest extends GameBase {

	@Test
	public void rewardVideoAnswersAfterFiveSecondsAndLoginDecidesIfShown() throws Exception {
		login();
		assertEquals("true", FunsionSdkUtils.isShowRewardVideo());

		long start = System.currentTimeMillis();
		FunsionSdkUtils.showRewardVideo("{\"ad_id\":\"ad7\"}");
		JSONObject played = awaitJs("showRewardVideo", 1);
		assertTrue(System.currentTimeMillis() - start >= 5000);
		assertEquals("ad7", played.getString("ad_id"));
		assertEquals("true", played.getString("ad_info"));
	}
}
