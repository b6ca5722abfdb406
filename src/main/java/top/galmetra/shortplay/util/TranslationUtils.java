/*
 * Turns several video feed models into the shared BaseVideo type by copying fields one at a time,
 * so callers can handle them through one type. Each single-object overload returns null for null
 * input and otherwise builds a new BaseVideo. The list overload maps Discover items through the
 * Discover overload. Any field a source does not supply stays at BaseVideo's default.
 */
package top.galmetra.shortplay.util;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.data.vo.Banner;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Discover;
import top.galmetra.shortplay.data.vo.DiscoverVideo;
import top.galmetra.shortplay.data.vo.Latest;
import top.galmetra.shortplay.data.vo.Popular;
import top.galmetra.shortplay.data.vo.Popularity;
import top.galmetra.shortplay.data.vo.Recommend;

public class TranslationUtils {

    /**
     * Returns null, not an empty list, when CollectionUtils.isEmpty reports the input empty.
     * Otherwise the result has one entry per input in the same order, and a null Discover gives a
     * null entry.
     */
    public static List<BaseVideo> translate(List<Discover> discoverList){
        if(CollectionUtils.isEmpty(discoverList)){
            return null;
        }

        List<BaseVideo> videos = new ArrayList<>();

        discoverList.forEach(item -> videos.add(translate(item)));

        return videos;
    }


    /**
     * The Recommend, Popularity, Popular and Latest overloads copy the same six fields: id, name,
     * introduction, image, video sum and completion flag.
     */
    public static BaseVideo translate(Recommend object){
        if(object == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(object.getVideoId());
        baseVideo.setVideoName(object.getVideoName());
        baseVideo.setVideoIntroduction(object.getVideoIntroduction());
        baseVideo.setVideoImg(object.getVideoImg());
        baseVideo.setVideoSum(object.getVideoSum());
        baseVideo.setIsComplete(object.getIsComplete());

        return baseVideo;
    }


    public static BaseVideo translate(Popularity object){
        if(object == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(object.getVideoId());
        baseVideo.setVideoName(object.getVideoName());
        baseVideo.setVideoIntroduction(object.getVideoIntroduction());
        baseVideo.setVideoImg(object.getVideoImg());
        baseVideo.setVideoSum(object.getVideoSum());
        baseVideo.setIsComplete(object.getIsComplete());

        return baseVideo;
    }


    public static BaseVideo translate(Popular object){
        if(object == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(object.getVideoId());
        baseVideo.setVideoName(object.getVideoName());
        baseVideo.setVideoIntroduction(object.getVideoIntroduction());
        baseVideo.setVideoImg(object.getVideoImg());
        baseVideo.setVideoSum(object.getVideoSum());
        baseVideo.setIsComplete(object.getIsComplete());

        return baseVideo;
    }


    public static BaseVideo translate(Latest object){
        if(object == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(object.getVideoId());
        baseVideo.setVideoName(object.getVideoName());
        baseVideo.setVideoIntroduction(object.getVideoIntroduction());
        baseVideo.setVideoImg(object.getVideoImg());
        baseVideo.setVideoSum(object.getVideoSum());
        baseVideo.setIsComplete(object.getIsComplete());

        return baseVideo;
    }


    /**
     * Banners give their picture through getImage, which fills videoImg. Video sum and completion
     * flag are not copied, so they stay unset.
     */
    public static BaseVideo translate(Banner object){
        if(object == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(object.getVideoId());
        baseVideo.setVideoName(object.getVideoName());
        baseVideo.setVideoIntroduction(object.getVideoIntroduction());
        baseVideo.setVideoImg(object.getImage());

        return baseVideo;
    }


    /**
     * Copies five top-level fields and leaves the completion flag unset. It then fills per-video
     * state such as number, likes, subscriptions, remarks, pay status and status from the detail
     * list.
     */
    public static BaseVideo translate(Discover discover){
        if(discover == null){
            return null;
        }

        BaseVideo baseVideo = new BaseVideo();

        baseVideo.setVideoId(discover.getVideoId());
        baseVideo.setVideoName(discover.getVideoName());
        baseVideo.setVideoIntroduction(discover.getVideoIntroduction());
        baseVideo.setVideoImg(discover.getVideoImg());
        baseVideo.setVideoSum(discover.getVideoSum());

        // An empty or missing detail list returns the video with only the top-level fields filled.
        if(CollectionUtils.isEmpty(discover.getVideoLikeDetailList())){
            return baseVideo;
        }

        // Only index 0 is read and any later entries are ignored. With three details, every
        // per-video field comes from the first one.
        DiscoverVideo video = discover.getVideoLikeDetailList().get(0);
        // A null first entry also returns the partly filled video instead of throwing.
        if(video == null){
            return baseVideo;
        }

        baseVideo.setNumberId(video.getNumberId());
        baseVideo.setNumber(video.getNumber());
        baseVideo.setNumberUrl(video.getNumberUrl());
        baseVideo.setFrontCover(video.getFrontCover());
        baseVideo.setIsLike(video.getIsLike());
        baseVideo.setIsLikeNumber(video.getIsLikeNumber());
        baseVideo.setIsSubscribe(video.getIsSubscribe());
        baseVideo.setIsSubscribeNumber(video.getIsSubscribeNumber());
        baseVideo.setRemarkNum(video.getRemarkNum());
        baseVideo.setUserPayStatus(video.getUserPayStatus());
        baseVideo.setStatus(video.getStatus());

        return baseVideo;
    }




}
