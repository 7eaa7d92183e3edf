/*
 * Collects the question bank module's integer codes and string keys as vals in companion objects
 * nested in interfaces, so both Kotlin and Java can read them. ActionCodes holds the paper kind
 * numbers and NumericConfig the answer page modes. Each pairs its raw values with an object named
 * instance whose functions return them under readable names. The outer companion re-exports two
 * ActionCodes values, and ShareConfig keeps the share, consult, login and PDF key strings, most of
 * them private to its companion.
 */
package com.evdanix.qbank_transfer

interface QbankConfig {

    /** The answer page's source for a class homework and for an exam-point practice. */
    companion object {
        /**
         * Reads ActionCodes.typeOne, so it is 1 and follows any change to that value; qbankType
         * below reads typeTwentyOne, which is 21.
         */
        val homeworkType = ActionCodes.typeOne
        val qbankType = ActionCodes.typeTwentyOne
    }

    interface ShareConfig {
        companion object ShareConfigValues {
            /**
             * actionPrefix, actionTypeKey and codeFifteen are the only public members here; the
             * private keys and valueX numbers can be read only inside this companion.
             */
            val actionPrefix = ".QBANK_ACTION"

            val actionTypeKey = "QBANK_ACTION_TYPE"
            private val shareSourceKey = "qbank_share_source"

            private val actionShareTitleKey = "qbank_action_share_title"
            private val actionShareContentKey = "qbank_action_share_content"
            private val actionShareWeiboContentKey = "qbank_action_share_weibo_content"
            private val actionShareLinkKey = "qbank_action_share_link"
            private val actionShareWeiboLinkKey = "qbank_action_share_weibo_link"
            private val actionShareUrlKey = "qbank_action_share_url"
            private val actionShareAppidKey = "qbank_action_share_appid"
            private val actionSharePathKey = "qbank_action_share_path"

            private val shareImgKey = "qbank_share_img"

            private val consultSceneKey = "qbank_consult_scene"
            private val consultPositionKey = "qbank_consult_position"
            private val consultTimeKey = "qbank_consult_time"

            private val loginSceneKey = "qbank_login_scene"
            private val loginPositionKey = "qbank_login_position"

            private val actionLiaoTopicIdKey = "qbank_action_liao_topic_id"

            private val sharePdfKey = "qbank_share_pdf"
            private val sharePdfNameKey = "qbank_share_pdf_name"

            val codeFifteen = 15

            private val actionHomePageScrollstateKey = "qbank_action_home_page_scrollstate"

            /**
             * Declared out of numeric order (valueSix comes before valueThree), but each name
             * matches its value.
             */
            private val valueOne = 1
            private val valueTwo = 2
            private val valueSix = 6
            private val valueThree = 3
            private val valueFour = 4
            private val valueFive = 5
            private val valueSeven = 7
            private val valueEight = 8
            private val valueNine = 9
            private val valueTen = 10
            private val valueEleven = 11
            private val valueTwelve = 12
            private val valueThirteen = 13
            private val valueFourteen = 14
        }
    }

    /**
     * action type
     */
    interface ActionCodes {
        /**
         * These are plain vals rather than const, so Java reaches them through getters on this
         * companion, not as static fields. typeFour, typeTen, typeSixteen, typeNineteen and
         * typeTwenty are private.
         */
        companion object ActionCodeValues {

            val typeOne = 1
            val typeTwo = 2
            val typeThree = 3
            private val typeFour = 4
            val typeFive = 5
            val typeEight = 8
            val typeNine = 9
            private val typeTen = 10
            val typeTwelve = 12
            private val typeSixteen = 16
            val typeEighteen = 18
            private val typeNineteen = 19
            private val typeTwenty = 20
            val typeTwentyOne = 21
            val typeMinusHundred = -100
            val typeMinusHundredOne = -101
        }

        /**
         * The paper kinds by name, with the numbers the class learning records give them
         * (1 homework, 2 chapter, 3 past paper, 5 mock paper, 8 special, 9 mock contest, 18 AI
         * homework, 21 exam point). Java reads them as QbankConfig.ActionCodes.instance.getX().
         */
        object instance {
            /**
             * getTestPaperCode and homework both return 1, and getClassPaperType,
             * getHomeworkPlaybackCode and aiHomework all return 18, so callers can't tell these
             * apart by value.
             */
            @JvmStatic fun getTestPaperCode() = typeOne
            @JvmStatic fun getMockType() = typeFive
            @JvmStatic fun getClassPaperType() = typeEighteen
            @JvmStatic fun getHomeworkPlaybackCode() = typeEighteen
            fun homework() = typeOne
            fun chapterPractice() = typeTwo
            fun realExam() = typeThree
            fun mockExam() = typeFive
            fun specialPractice() = typeEight
            fun mockCompetition() = typeNine
            /**
             * brush returns 12, a kind not in the list above.
             */
            fun brush() = typeTwelve
            fun aiHomework() = typeEighteen
            fun pointPractice() = typeTwentyOne
        }
    }

    /**
     * 数字配置
     */
    interface NumericConfig {
        companion object NumericConfigValues {

            val valueMinusOne = -1
            val valueTwo = 2
            val valueHundred = 100
        }

        /** The answer page's modes: -1 answer, 2 report, 100 analysis (a finished paper). */
        object instance {
            @JvmStatic fun getAnswerMode() = valueMinusOne
            @JvmStatic fun getReportMode() = valueTwo
            @JvmStatic fun getAnalysisMode() = valueHundred
        }
    }
}
