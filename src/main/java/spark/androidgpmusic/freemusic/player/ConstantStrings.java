/*
 * Supplies an HTML page that hosts the YouTube IFrame player and connects it to the app through a
 * global javascriptInterface object. The page's script fetches the IFrame API by inserting a
 * script tag, and the API then calls onYouTubeIframeAPIReady, which builds the player in place of
 * the #player div. Player events go out through javascriptInterface, while the page exposes
 * loadNextVideo, loadVideoAtTime, playVideo, pauseVideo, seekTo, setQuality and releasePlayer for
 * the host to call. The player variable is undefined until onYouTubeIframeAPIReady runs, so those
 * control functions need the API loaded first.
 */
package spark.androidgpmusic.freemusic.player;

/**
 * Has no fields or state. The page text is built from literals only, so every call returns the
 * same constant string.
 */
public class ConstantStrings {

    /**
     * The CSS zeroes margins, gives html and body full height on a black background and pins
     * #player absolutely to all four edges, so the iframe that replaces it fills the page. The
     * viewport is fixed at 640 pixels with scaling off. The player is made at 100% width and
     * height with autoplay and controls set to 0, and its four events are routed to the page's own
     * handlers. loadNextVideo always starts at 0 while loadVideoAtTime takes a start time, and
     * both record playingVideoId for later reloads. seekTo passes true so the player may fetch
     * unbuffered parts, and releasePlayer stops and destroys it.
     */
    public static String getVideoHTML() {

        // Every state change is sent to javascriptInterface.onPlayerStateChanged and clears the
        // refresh timer. Only state 1 starts a 500 ms interval whose refreshCurrentTime sends
        // rounded time and duration, so 12.6 s of 200.4 s becomes 13 and 200. videoQuality starts
        // as "small", is applied in onPlayerReady, is passed to every loadVideoById and is
        // replaced by whatever quality the player reports. setQuality picks by width only when
        // isHighQuality is set, with strict thresholds: 1920 gives hd1080, 1000 gives hd720, 800
        // gives large and 640 gives medium. Otherwise it picks small, then reloads playingVideoId
        // from the current time.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta name=\"viewport\" content=\"width=640, user-scalable=no\"/>\n" +
                "\n" +
                "    <style>\n" +
                "        body {\n" +
                "        margin : 0;\n" +
                "        padding : 0;\n" +
                "        text-align: center;\n" +
                "        background: black;\n" +
                "        height: 100%;\n" +
                "        width: 100%;\n" +
                "        position: relative;\n" +
                "        }\n" +
                "\n" +
                "        html {\n" +
                "        margin: 0;\n" +
                "        padding: 0;\n" +
                "        height: 100%;\n" +
                "        width: 100%;\n" +
                "        }\n" +
                "\n" +
                "        iframe {\n" +
                "        border : 0px;\n" +
                "        frameborder : 0px;\n" +
                "        }\n" +
                "\n" +
                "        #player {\n" +
                "        border:0px;\n" +
                "        margin:0px auto;\n" +
                "        padding:0;\n" +
                "        display: block;\n" +
                "        position: absolute;\n" +
                "        left: 0;\n" +
                "        bottom: 0;\n" +
                "        right: 0;\n" +
                "        top: 0;\n" +
                "        }\n" +
                "\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<!-- 1. The <iframe> (and video player) will replace this <div> tag. -->\n" +
                "<div id=\"player\"></div>\n" +
                "\n" +
                "<script>\n" +
                "          // 2. This code loads the IFrame Player API code asynchronously.\n" +
                "          var tag = document.createElement('script');\n" +
                "\n" +
                "          tag.src = \"https://www.youtube.com/iframe_api\";\n" +
                "          var firstScriptTag = document.getElementsByTagName('script')[0];\n" +
                "          firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);\n" +
                "\n" +
                "          // 3. This function creates an <iframe> (and YouTube player)\n" +
                "          //    after the API code downloads.\n" +
                "          var player;\n" +
                "          function onYouTubeIframeAPIReady() {\n" +
                "\t\t   console.log(\"onYouTubeIframeAPIReady = \");\n" +
                "            player = new YT.Player('player', {\n" +
                "              width: '100%',\n" +
                "              height: '100%',\n" +
                "\n" +
                "              playerVars : {\n" +
                "                'enablejsapi' : 1,\n" +
                "                'showinfo' : 0,\n" +
                "                'autoplay' : 0,\n" +
                "                'controls' : 0,\n" +
                "                'rel' : 0,\n" +
                "                'iv_load_policy' : 3\n" +
                "              },\n" +
                "              events: {\n" +
                "                'onReady': onPlayerReady,\n" +
                "                'onStateChange': onPlayerStateChange,\n" +
                "                'onError': onPlayerError,\n" +
                "                'onPlaybackQualityChange': onPlayerQualityChange,\n" +
                "              }\n" +
                "            });\n" +
                "\t\t  \n\t\t  player.origin=\"https://www.youtube.com\";\n" +
                "          }\n" +
                "\n" +
                "          var refreshCurrentTimeIntervalId;\n" +
                "          var videoQuality = \"small\"\n" +
                "          var playingVideoId = null;\n" +
                "          var shouldResizeTrick;\n" +
                "          var resizeTrickTimeout;\n" +
                "\n" +
                "          function onPlayerError(event) {\n" +
                "              console.log(\"onPlayerError = \" + event.data);\n" +
                "              javascriptInterface.onPlayerError(event.data);\n" +
                "          }\n" +
                "\n" +
                "          function onPlayerReady(event) {\n" +
                "            console.log(\"onPlayerReady\");\n" +
                "            event.target.setPlaybackQuality(videoQuality);\n" +
                "            javascriptInterface.onPlayerReady();\n" +
                "          }\n" +
                "\n" +
                "          function onPlayerStateChange(event) {\n" +
                "            console.log(\"onPlayerStateChange : \" + event.data);\n" +
                "            javascriptInterface.onPlayerStateChanged(event.data);\n" +
                "\n" +
                "            clearInterval(refreshCurrentTimeIntervalId);\n" +
                "            if (event.data === 1) {\n" +
                "                refreshCurrentTimeIntervalId = setInterval(refreshCurrentTime, 500);\n" +
                "\n" +
                "                if (shouldResizeTrick) {\n" +
                "                    shouldResizeTrick = false;\n" +
                "                    resizeTrick();\n" +
                "                }\n" +
                "            }\n" +
                "          }\n" +
                "\n" +
                "          function stopVideo() {\n" +
                "            console.log(\"stopVideo\");\n" +
                "            player.stopVideo();\n" +
                "          }\n" +
                "\n" +
                "          function pauseVideo() {\n" +
                "            console.log(\"pauseVideo\");\n" +
                "            player.pauseVideo();\n" +
                "          }\n" +
                "\n" +
                "          function playVideo() {\n" +
                "            console.log(\"playVideo\");\n" +
                "            player.playVideo();\n" +
                "          }\n" +
                "\n" +
                "          // For legacy purpose only.\n" +
                "          // Deprecated since 1.4.0\n" +
                "          // Please use loadVideoAtTime instead.\n" +
                "          function loadNextVideo(videoId) {\n" +
                "            playingVideoId = videoId;\n" +
                "            //shouldResizeTrick = javascriptInterface.isPreKitKat();\n" +
                "\t\t\tshouldResizeTrick = false;\n" +
                "            player.loadVideoById(videoId, 0, videoQuality);\n" +
                "          }\n" +
                "\n" +
                "          function loadVideoAtTime(videoId, time) {\n" +
                "            playingVideoId = videoId;\n" +
                "            //shouldResizeTrick = javascriptInterface.isPreKitKat();\n" +
                "            shouldResizeTrick = false;\n" +
                "            player.loadVideoById(videoId, time, videoQuality);\n" +
                "          }\n" +
                "\n" +
                "          // Quality\n" +
                "          function onPlayerQualityChange(event) {\n" +
                "            console.log(\"OnPlayerQualityChange - quality \" + event.data)\n" +
                "            videoQuality = event.data\n" +
                "          }\n" +
                "\n" +
                "          function setQuality(width, isHighQuality) {\n" +
                "            console.log(\"setQuality with width = \" + width + \" ishq = \" + isHighQuality)\n" +
                "            if(isHighQuality) {\n" +
                "              if(width > 1280) videoQuality = \"hd1080\"\n" +
                "              else if (width > 853) videoQuality = \"hd720\"\n" +
                "              else if (width > 640) videoQuality = \"large\"\n" +
                "              else videoQuality = \"medium\"\n" +
                "            } else {\n" +
                "              videoQuality=\"small\"\n" +
                "            }\n" +
                "\n" +
                "            console.log(\"New quality: \" + videoQuality)\n" +
                "\n" +
                "            player.loadVideoById(\n" +
                "              playingVideoId,\n" +
                "              player.getCurrentTime(),\n" +
                "              videoQuality)\n" +
                "          }\n" +
                "\n" +
                "          function seekTo(progress) {\n" +
                "            player.seekTo(progress , true);\n" +
                "          }\n" +
                "\n" +
                "          function refreshCurrentTime() {\n" +
                "            javascriptInterface.onCurrentTimeChanged(Math.round(player.getCurrentTime()), Math.round(player.getDuration()));\n" +
                "          }\n" +
                "\n" +
                "          var releasePlayer = function() {\n" +
                "             player.stopVideo();\n" +
                "             player.destroy();\n" +
                "          }\n" +
                "\n" +
                "          var resizeTrick = function() {\n" +
                "             clearTimeout(resizeTrickTimeout);\n" +
                "             resizeTrickTimeout = setTimeout(function() {\n" +
                "                 updatePlayerSizeTrick();\n" +
                "                  resizeTrickTimeout = setTimeout(function() {\n" +
                "                      updatePlayerSize();\n" +
                "                      resizeTrickTimeout = setTimeout(function() {\n" +
                "                         updatePlayerSizeTrick();\n" +
                "                         resizeTrickTimeout = setTimeout(function() {\n" +
                "                            updatePlayerSize();\n" +
                "                         }, 2500);\n" +
                "                      }, 2500);\n" +
                "                  }, 2500);\n" +
                "             }, 2500);\n" +
                "          }\n" +
                "\n" +
                "          var updatePlayerSize = function() {\n" +
                "             console.log('Window size: innerWidth=' + window.innerWidth + ', innerHeight=' + window.innerHeight);\n" +
                "             console.log('WebView size: getWidth=' + javascriptInterface.getWidth() + ', getHeight=' + javascriptInterface.getHeight());\n" +
                "             player.setSize(javascriptInterface.getWidth(), javascriptInterface.getHeight());\n" +
                "          }\n" +
                "\n" +
                "          var updatePlayerSizeTrick = function() {\n" +
                "             player.setSize(javascriptInterface.getWidth() - 2, javascriptInterface.getHeight() - 2);\n" +
                "          }\n" +
                "\n" +
                "</script>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n\n";
    }
}
