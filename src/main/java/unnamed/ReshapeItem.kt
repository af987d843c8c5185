package unnamed

/**
 * The face reshape adjustments a beauty config names (see FaceRepository.findBeautyType), by face
 * part. A part with a Default member has that adjustment as one of a kind.
 */
sealed interface ReshapeItem {
    sealed interface Face : ReshapeItem {
        sealed interface Width : Face { data object Default : Width }
        sealed interface VShape : Face { data object Default : VShape }
        sealed interface VChin : Face { data object Default : VChin }
        sealed interface Slim : Face { data object Default : Slim }
        sealed interface Jaw : Face { data object Default : Jaw }
        sealed interface Cheek : Face { data object Default : Cheek }
        data object Smooth : Face
        data object Chin : Face
        data object Head : Face
        data object Small : Face
    }

    sealed interface Eyes : ReshapeItem {
        sealed interface Height : Eyes { data object Default : Height }
        sealed interface Outer : Eyes { data object Default : Outer }
        sealed interface Width : Eyes { data object Default : Width }
        sealed interface Inner : Eyes { data object Default : Inner }
        sealed interface Size : Eyes { data object Default : Size }
    }

    sealed interface Nose : ReshapeItem {
        sealed interface Ala : Nose { data object Default : Ala }
        data object Tip : Nose
        data object Root : Nose
        data object Size : Nose
        data object Bridge : Nose
    }

    sealed interface Mouth : ReshapeItem {
        data object MLip : Mouth
        data object Width : Mouth
        data object Upperlip : Mouth
        data object Lowerlip : Mouth
        data object Size : Mouth
    }

    sealed interface Eyebrows : ReshapeItem {
        sealed interface Distance : Eyebrows { data object Default : Distance }
        sealed interface Length : Eyebrows { data object Default : Length }
    }
}
