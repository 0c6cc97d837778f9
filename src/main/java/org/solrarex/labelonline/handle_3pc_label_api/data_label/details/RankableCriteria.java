/*
 * Lets the claim, control, independence and transparency sections be read uniformly as three
 * ordered flag/description pairs, and marks them Serializable.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import java.io.Serializable;

public interface RankableCriteria extends Serializable {

    boolean isFirstCriteriaAchived();

    String firstCriteriaDescription();

    boolean isSecondCriteriaAchived();

    String secondCriteriaDescription();

    boolean isThirdCriteriaAchived();

    String thirdCriteriaDescription();

}
